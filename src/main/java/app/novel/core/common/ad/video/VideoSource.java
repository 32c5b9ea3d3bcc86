package app.novel.core.common.ad.video;

/**
 * 视频广告的一路播放源（AdHelper.buildUrlProvider 放进播放源列表）：标题、描述、版式、视频地址、落地页和图标。
 */
public class VideoSource {
    public String title;
    public String desc;
    public String layoutType;
    public String videoUrl;
    public String pageUrl;
    public String image;
}
