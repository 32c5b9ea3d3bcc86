package app.novel.sdk.reader.core.model;

import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;

/**
 * Fields map by the annotation keys; Java names do not match them, e.g. "downloadUrl" fills
 * versionNotMatchKey.
 */
public class AdStateFactory {
    @JsonField("bannerTitle")
    public String rootFlag;
    @JsonField("bannerIcon")
    public String adbFlag;

    @JsonField("bannerButtonText")
    public String tickCount;

    @JsonField("bannerLawContent")
    public String bannerLawContent;

    @JsonField("bannerButtonScheme")
    public String tickTexts;
    @JsonField("bannerBrandName")
    public String bannerBrandName;

    @JsonField("bannerShareUrl")
    public String bannerShareUrl;
    @JsonField("appName")
    public String appName;

    @JsonField("packageName")
    public String packageName;

    @JsonField("downloadUrl")
    public String versionNotMatchKey;

    @JsonField("title")
    public String barPaint;

    @JsonField("posterImage")
    public String extras;

    @JsonField("video_cmd")
    public String showShadow;

    @JsonField("extInfo")
    public String adLayout;

    /**
     * Primitive long, so it stays 0 when nothing sets it.
     */
    @JsonField("videoTime")
    public long videoTime;

    /**
     * Declared Object, so callers must check its type before casting.
     */
    @JsonField("ext")
    public Object linePaint;

    @JsonField("videoUrl")
    public String dividingLine;

    @JsonField("vid")
    public String sslCertKey;
    @JsonField("pageUrl")
    public String pageUrl;
}
