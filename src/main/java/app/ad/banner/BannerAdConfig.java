package app.ad.banner;

import app.novel.core.reader.model.video.VideoAdInfo;

import java.util.List;

/**
 * Banner-specific ad data layered on the common AdInfoBase fields.
 */
public class BannerAdConfig extends AdInfoBase {
    public List<String> adIds;
    public String adTitle;
    public String adDescription;

    public String adBrand;
    public String adPackage;
    public String adType;
    public String adPosition;
    public String adClickUrl;
    public String adEvent;
    public List<String> adUrls;
    public VideoAdInfo adLayout;
    public int adDisplayMode;
    /** Value of the "extraParam" entry of the ad's extra list; sent with its stats. */
    public String extraParam;
    /** Template name of the material, e.g. ad_small_image or ad_video_download. */
    public String tplName;
    public String brandUrl;
    public String lpRealUrl;
    public BannerOperate operate;
    public String deeplinkCmd;
}
