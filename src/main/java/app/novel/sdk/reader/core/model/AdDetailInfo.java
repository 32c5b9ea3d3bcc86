/*
 * Gson model of one ad's display details: banner texts, icon, button text and scheme, legal and
 * brand content, app download data, video data and page URL. Many Java names differ from their
 * JSON keys; for example, downloadUrl lands in versionNotMatchKey and videoUrl in dividingLine.
 */
package app.novel.sdk.reader.core.model;

import com.google.gson.annotations.SerializedName;

public class AdDetailInfo {
    @SerializedName("bannerTitle")
    public String rootFlag;
    @SerializedName("bannerIcon")
    public String adbFlag;

    @SerializedName("bannerButtonText")
    public String tickCount;

    @SerializedName("bannerLawContent")
    public String bannerLawContent;

    @SerializedName("bannerButtonScheme")
    public String tickTexts;
    @SerializedName("bannerBrandName")
    public String bannerBrandName;

    @SerializedName("bannerShareUrl")
    public String bannerShareUrl;
    @SerializedName("appName")
    public String appName;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("downloadUrl")
    public String versionNotMatchKey;

    @SerializedName("title")
    public String barPaint;

    @SerializedName("posterImage")
    public String extras;

    @SerializedName("video_cmd")
    public String showShadow;

    @SerializedName("extInfo")
    public String adLayout;

    @SerializedName("videoTime")
    public long videoTime;

    /**
     * Because ext is typed as Object, Gson fills it with whatever shape the JSON holds, such as a
     * map, list, number or string.
     */
    @SerializedName("ext")
    public Object linePaint;

    @SerializedName("videoUrl")
    public String dividingLine;

    @SerializedName("vid")
    public String sslCertKey;
    @SerializedName("pageUrl")
    public String pageUrl;
}
