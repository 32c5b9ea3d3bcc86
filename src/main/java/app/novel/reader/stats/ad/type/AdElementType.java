package app.novel.reader.stats.ad.type;

/**
 * 阅读器广告统计的事件类型：展示、点击、丢弃（不展示）、失败。
 */
public enum AdElementType {
    SHOW,
    CLICK,
    DISCARD,
    FAIL
}
