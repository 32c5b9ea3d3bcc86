package novel.sdk.story.web.dispatcher.ad;

import android.text.TextUtils;

import app.novel.ad.video.ApiSession;

/**
 * The encourage-video session a page's ad opens: the video session the video page reads, with the
 * page ad's video, text, monitor and app fields.
 */
public class AdVideoData extends ApiSession {
    public AdInfo.Video video;
    public String videoUrl;
    public String title;
    public String brandName;
    public String adId;
    public String clickUrl;
    public String showUrl;
    public String buttonText;
    public String scheme;
    public String appName;
    public String packageName;
    public String materialType;
    public String extraParam;
    public String appIcon;
    public String backupUrl;

    /**
     * Takes the ad's landing pages, and fills the session's link and card names: the link is the
     * ad's scheme, the card shows the title, or the brand when there is no title.
     */
    public void fillFrom(AdInfo.Ad ad) {
        if (ad == null) {
            return;
        }
        landingUrl = ad.landingUrl;
        backupUrl = ad.backupUrl;
        if (!TextUtils.isEmpty(scheme)) {
            deeplink = scheme;
        }
        name = TextUtils.isEmpty(title) ? brandName : title;
        fallbackName = TextUtils.isEmpty(appName) ? brandName : appName;
    }
}
