package app.novel.reader.util.common.ad.content;

import android.text.TextUtils;

import app.novel.ad.video.ApiSession;
import novel.core.sdk.business.entry.data.model.AppInfo;

/**
 * 接口广告（无广告权益之后的第二条广告）的会话：在激励视频会话之外记下投放方、广告位、
 * 应用与监测地址，随 RequestInfo 交给激励视频页。
 */
public class AdApiSession extends ApiSession {
    public int timeoutMillis;
    public String adSource;
    public String adSearchId;
    public AdOwner adOwner;
    public String adSlotId;
    public String adSlotName;
    public String adSlotType;
    public String appVersion;
    public String appName;
    public String extraData;
    public String trackUrl;
    public String clickUrl;
    public String showUrl;
    public AppInfo appInfo;
    public String deeplinkCmd;
    /** 激励视频广告的视频（RewardAdTask 从广告内容填上） */
    public AdExtra.AdVideo video;

    // The video session's own fields come from the same content: timeout, landing page, link and
    // the card name (the app's name when there is no title).
    public void prepare(AdExtra extra) {
        timeout = timeoutMillis;
        if (extra == null) {
            return;
        }
        landingUrl = extra.landingUrl;
        deeplink = extra.deeplink;
        name = TextUtils.isEmpty(extra.title) ? appName : extra.title;
        fallbackName = adSlotName;
    }
}
