package app.reader.stats;

/**
 * 广告统计中的页面：广告出现在哪个页面。每个页面有一个上报值，各处以 value/id/metaId/metaName/
 * code/scene 读取，都是这同一个值。
 */
public enum AdMetaInfo {
    /** 小说详情页（阅读页内的广告） */
    NOVELDETAIL("novel_detail"),
    /** 入口 */
    ENTRANCE("entrance"),
    /** 视频广告的落地页 */
    NAVIDEO("navideo"),
    /** 视频播放结束后的尾页 */
    FEEDPAGE_TAIL("feedpage_tail"),
    /** 再营销（安装提醒） */
    RETARGET("retarget");

    public final String value;
    public final String id;
    public final String metaId;
    public final String metaName;
    public final String code;
    public final String scene;

    AdMetaInfo(String value) {
        this.value = value;
        this.id = value;
        this.metaId = value;
        this.metaName = value;
        this.code = value;
        this.scene = value;
    }
}
