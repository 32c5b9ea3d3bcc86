/*
 * Plain data for one ad: identity, code, label, priority, image and target URLs, plus reporting
 * and display settings. Every field is public and can be changed.
 */
package app.ads.core;

public class AdInfo {
    public String name;
    public int code;
    public String label;
    public int priority;
    public String imageUrl;
    public String targetUrl;

    /**
     * Only the first six fields are set here, so adSource, type and query start as null and minGap
     * starts as 0 until assigned.
     */
    public AdInfo(String name, int code, String label, int priority, String imageUrl, String targetUrl) {
        this.name = name;
        this.code = code;
        this.label = label;
        this.priority = priority;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public String getLabel() {
        return label;
    }

    /** 广告来源（哪个广告平台），打点时上报 */
    public String adSource;
    /** 广告位类型，如 "chapter"（章间广告） */
    public String type;
    /** 同名广告两次展示之间至少相隔的数（code 之差）；不大于 0 时不展示 */
    public int minGap;
    /** 请求这条广告时的搜索词 */
    public String query;
}
