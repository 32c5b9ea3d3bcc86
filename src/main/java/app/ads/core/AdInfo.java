package app.ads.core;

/**
 * Mutable ad record. Fields are public and set without checks, so any may be null.
 */
public class AdInfo {
    public String name;
    public int code;
    public String label;
    public int priority;
    public String imageUrl;
    public String targetUrl;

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
}
