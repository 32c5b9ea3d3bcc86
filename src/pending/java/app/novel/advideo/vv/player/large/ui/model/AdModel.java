package app.novel.advideo.vv.player.large.ui.model;

import android.text.TextUtils;

import ad.feed.model.FeedItem;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

/**
 * 大视频广告底栏与卡片背后的广告：广告条目、下载地址（picUrls，没有时用 name），点开落地页与点击打点。
 */
public abstract class AdModel {
    public FeedItem feedItem;
    public String picUrls;
    public String name;

    /** 打开广告：有唤起命令时唤起，否则打开落地页；打开了才按 page 记一次点击 */
    public void openUrl(String page) {
        if (feedItem == null) {
            return;
        }
        if (!TextUtils.isEmpty(feedItem.deeplinkCmd)) {
            NovelUtils.openDeeplink(feedItem.deeplinkCmd);
        } else if (feedItem.videoInfo != null && !TextUtils.isEmpty(feedItem.videoInfo.pageUrl)) {
            NovelUtils.openUrl(feedItem.videoInfo.pageUrl);
        } else {
            return;
        }
        NovelShelfUtils.reportEvent(AdHelper.getPageType(true), "click", "afd", AdHelper.getEventTag(true, false),
                page, feedItem.style, AdHelper.getAdTag(feedItem.style));
    }

    /** 按页面与区域记一次点击（带广告的扩展串） */
    public void reportClick(AdMetaInfo adMetaInfo, AdExtraInfo adExtraInfo) {
        StatUtils.sendRowClick(adMetaInfo, adExtraInfo, feedItem == null ? null : feedItem.extInfo);
    }
}
