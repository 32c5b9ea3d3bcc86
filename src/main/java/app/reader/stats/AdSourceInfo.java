package app.reader.stats;

/**
 * 广告统计中的事件类型：展示、点击、卡片展示与点击、展示时长、视频开始、暂停与播完、下载各状态。每个类型有一个上报值，
 * 各处以 value/sourceName/sourceId 读取，都是这同一个值。
 */
public enum AdSourceInfo {
    SHOW("show"),
    CLICK("click"),
    CARD_SHOW("card_show"),
    CARD_CLICK("card_click"),
    SHOW_TIME("show_time"),
    VIDEO_PAUSE("video_pause"),
    VIDEO_COMPLETED("video_completed"),
    CLOSE("close"),
    VIDEO_START("video_start"),
    DOWNLOAD_START("download_start"),
    DOWNLOAD_PAUSE("download_pause"),
    DOWNLOAD_CONTINUE("download_continue"),
    DOWNLOAD_COMPLETE("download_complete"),
    DOWNLOAD_INSTALL("download_install"),
    DOWNLOAD_RETRY("download_retry"),
    DOWNLOAD_FAILED("download_failed"),
    INSTALL_COMPLETE("install_complete");

    public final String value;
    public final String sourceName;
    public final String sourceId;

    AdSourceInfo(String value) {
        this.value = value;
        this.sourceName = value;
        this.sourceId = value;
    }
}
