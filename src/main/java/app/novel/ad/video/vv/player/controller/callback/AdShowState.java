package app.novel.ad.video.vv.player.controller.callback;

import android.text.TextUtils;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import ad.feed.model.FeedItem;

/**
 * 一条竖版视频广告这一次展示的计时：从露出开始计，暂停的时间不算；展示时长只报一次（shown），
 * 广告带地址时才报（enabled）。
 */
public class AdShowState {
    public final boolean autoPlay;
    public final FeedItem feedItem;
    public final String pageKey;
    /** 报展示时长用的地址 */
    public final String downloadUrl;
    /** 是否报展示时长 */
    public boolean enabled;
    /** 这一次展示的时长已报过 */
    public boolean shown;
    /** 露出的时刻；0 为还没露出 */
    public long showStartTime;
    /** 暂停的时刻；0 为没在暂停 */
    public long pauseTime;

    public AdShowState(boolean autoPlay, FeedItem feedItem, String pageKey) {
        this.autoPlay = autoPlay;
        this.feedItem = feedItem;
        this.pageKey = pageKey;
        this.downloadUrl = feedItem == null ? null : feedItem.downloadUrl;
        this.enabled = !TextUtils.isEmpty(downloadUrl);
    }

    /** 新的一次露出：重新计时，展示时长可以再报一次。 */
    public void tickTexts() {
        shown = false;
        pauseTime = 0;
        showStartTime = System.currentTimeMillis();
    }

    /** 播放器暂停：记下时刻，暂停的时间不算进展示时长。 */
    public void onPause(NovelAdVvPlayer player) {
        if (pauseTime == 0) {
            pauseTime = System.currentTimeMillis();
        }
    }

    /** 播放器继续：把暂停的时间从计时里扣掉。 */
    public void onResume(NovelAdVvPlayer player) {
        if (pauseTime > 0) {
            if (showStartTime > 0) {
                showStartTime += System.currentTimeMillis() - pauseTime;
            }
            pauseTime = 0;
        }
    }
}
