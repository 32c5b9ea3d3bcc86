package app.reader.stats;

/**
 * 广告统计中的区域：点击或展示落在广告的哪一部分。每个区域有一个上报值，各处以
 * value/content/extraKey/extraValue 读取，都是这同一个值。
 */
public enum AdExtraInfo {
    HOT_AREA("hotarea"),
    ICON("icon"),
    IMAGE("image"),
    TITLE("title"),
    SUB_TITLE("subtitle"),
    USERNAME("username"),
    BUTTON("button"),
    VIDEO("video"),
    TAIL_HOTAREA("tail_hotarea"),
    TAIL_ICON("tail_icon"),
    TAIL_USERNAME("tail_username"),
    TAIL_BUTTON("tail_button"),
    TAIL_REPLAY_BUTTON("tail_replay_btn"),
    APP_PERMISSION("app_permission"),
    APP_PRIVACY("app_privacy"),
    SLIDE("slide"),
    OPEN_BUTTON("open_button");

    public final String value;
    public final String content;
    public final String extraKey;
    public final String extraValue;

    AdExtraInfo(String value) {
        this.value = value;
        this.content = value;
        this.extraKey = value;
        this.extraValue = value;
    }
}
