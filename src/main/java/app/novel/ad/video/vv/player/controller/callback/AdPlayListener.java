package app.novel.ad.video.vv.player.controller.callback;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import ad.feed.model.FeedItem;
import app.novel.data.ListOptions;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.NovelAdHelper;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.AdSourceInfo;

/**
 * 竖版视频广告的播放事件：开始与暂停各报一次视频事件（带播放位置与时长），报在广告所在页上。
 */
public class AdPlayListener {
    public final boolean autoPlay;
    public final FeedItem feedItem;
    public final String pageKey;
    /** 广告列表的开关（随广告一起下发） */
    public final ListOptions listOptions;

    public AdPlayListener(boolean autoPlay, FeedItem feedItem, String pageKey, ListOptions listOptions) {
        this.autoPlay = autoPlay;
        this.feedItem = feedItem;
        this.pageKey = pageKey;
        this.listOptions = listOptions;
    }

    public void onPlayStart(NovelAdVvPlayer player) {
        reportVideoEvent(player, AdSourceInfo.VIDEO_START, pageKey);
    }

    public void onPlayPause(NovelAdVvPlayer player) {
        reportVideoEvent(player, AdSourceInfo.VIDEO_PAUSE, pageKey);
    }

    /** 视频事件：夜间模式报 "0"，否则 "1"；再带上播放位置与时长（毫秒）。 */
    public static void reportVideoEvent(NovelAdVvPlayer player, AdSourceInfo state, String pageKey) {
        boolean isNightMode = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2;
        NovelAdHelper.reportNovelEvent(state, AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, pageKey,
                isNightMode ? "0" : "1", String.valueOf(player.getProgress()),
                String.valueOf(player.getDuration()), "0");
    }
}
