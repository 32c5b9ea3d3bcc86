package app.novel.ad.video.vv.player.controller.callback;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import ad.feed.model.FeedItem;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

/**
 * 竖版视频广告的展示统计：视频真正开始播放时报一次视频区的展示（同一广告只报一次）。
 */
public class AdStatListener {
    public final boolean autoPlay;
    public final FeedItem feedItem;
    public final String pageKey;
    /** 这条广告的视频展示已报过 */
    public boolean shown;

    public AdStatListener(boolean autoPlay, FeedItem feedItem, String pageKey) {
        this.autoPlay = autoPlay;
        this.feedItem = feedItem;
        this.pageKey = pageKey;
    }

    public void onVideoShow(NovelAdVvPlayer player) {
        if (shown) {
            return;
        }
        shown = true;
        StatUtils.sendShow(AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, pageKey);
    }
}
