package core.reader.menu.common.mode;

/**
 * 章节内容的加载方式：在线（立即 / 排队 / 余下部分）、离线（排队 / 立即），或末页数据。
 */
public enum LoadMode {
    ONLINE,
    ONLINEIMMEDIATELY,
    ONLINE_REMAIN,
    OFFLINE,
    OFFLINEIMMEDIATELY,
    LAST_PAGE_DATA
}
