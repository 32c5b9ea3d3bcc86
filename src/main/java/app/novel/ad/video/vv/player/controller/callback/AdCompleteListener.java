package app.novel.ad.video.vv.player.controller.callback;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import ad.feed.model.FeedItem;
import app.novel.advideo.vv.player.NovelAdVvController;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdSourceInfo;

/**
 * 竖版视频广告播完：报视频播完事件，并报这次展示的时长（NovelAdVvController.tickCount，只报一次）。
 */
public class AdCompleteListener {
    public final boolean autoPlay;
    public final FeedItem feedItem;
    public final String pageKey;

    public AdCompleteListener(boolean autoPlay, FeedItem feedItem, String pageKey) {
        this.autoPlay = autoPlay;
        this.feedItem = feedItem;
        this.pageKey = pageKey;
    }

    public void onComplete(NovelAdVvPlayer player) {
        AdPlayListener.reportVideoEvent(player, AdSourceInfo.VIDEO_COMPLETED, pageKey);
        NovelAdVvController.tickCount(AdExtraInfo.VIDEO);
    }
}
