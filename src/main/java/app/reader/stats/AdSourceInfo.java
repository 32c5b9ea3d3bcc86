package app.reader.stats;

/**
 * 广告统计中的事件类型：展示、点击、卡片展示与点击、展示时长、视频暂停与播完。每个类型有一个上报值，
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
    CLOSE("close");

    public final String value;
    public final String sourceName;
    public final String sourceId;

    AdSourceInfo(String value) {
        this.value = value;
        this.sourceName = value;
        this.sourceId = value;
    }
}
