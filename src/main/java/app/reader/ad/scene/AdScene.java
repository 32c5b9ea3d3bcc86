package app.reader.ad.scene;

/**
 * 广告出现的场景。desc/key 是上报与请求时用的场景名。
 */
public enum AdScene {
    /** 阅读页（小说详情） */
    NOVELDETAIL("novel_detail"),
    /** 登录后免广告 */
    LOGIN("login");

    public final String desc;
    public final String key;

    AdScene(String desc) {
        this.desc = desc;
        this.key = desc;
    }
}
