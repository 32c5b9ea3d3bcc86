/*
 * Reports video ad playback and show events under the novel-detail scene and the video element.
 * Pause and completion both go through reportVideoEvent, which sends the player's orientation and
 * progress. reportVideoShow records the show time in startTime, sends a shelf "show" report and a
 * show event, then tracks the show with the item's index and subtitle.
 */
package app.novel.reader.ad.video.vv.player.views;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

import app.novel.reader.NovelAdHelper;
import ad.feed.model.FeedItem;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.AdSourceInfo;

public class VideoAdParams extends FeedAdEventHandler {
    public long startTime;
    public boolean sslCertKey;

    public VideoAdParams(boolean rootFlag, FeedItem feedItem, String extras) {
        super(rootFlag, feedItem, extras, null);
    }

    public void onVideoPaused(NovelBaseVideoPlayer baseVideoPlayer) {
        reportVideoEvent(baseVideoPlayer, AdSourceInfo.VIDEO_PAUSE);
    }

    public final void reportVideoEvent(NovelBaseVideoPlayer player, AdSourceInfo eleType) {
        // Orientation 1 is reported as "0", and any other value as "1".
        boolean flipOrientation = player.getOrientation() == 1;
        AdMetaInfo scene = AdMetaInfo.NOVELDETAIL;
        AdExtraInfo type = AdExtraInfo.VIDEO;
        // The playback position is reported (0 without a video control); the duration as zero.
        int curPos = player.getVideoControl() != null ? player.getVideoControl().getProgress() : 0;
        player.getVideoControl();
        int duration = 0;
        NovelAdHelper.reportNovelEvent(eleType, scene, type, null, 
        flipOrientation ? "0" : "1", "" + curPos, String.valueOf(duration), "0");
    }

    public void onVideoCompleted(NovelBaseVideoPlayer player) {
        reportVideoEvent(player, AdSourceInfo.VIDEO_COMPLETED);
    }

    public void reportVideoShow() {
        String key;
        // Marks when the show was reported, before any report call runs.
        this.startTime = System.currentTimeMillis();
        key = AdHelper.getAdKey(this.rootFlag);
        String sid = AdHelper.getAdSourceId(this.rootFlag, false);
        NovelShelfUtils.reportBookShelf(key, "show", "afd", sid,
                null, this.tickCount, AdHelper.getAdCategory(this.tickCount));

        // Unlike the playback events, the show event takes its orientation from the reader's page
        // mode: 2 gives "0", and anything else gives "1".
        boolean flipOrientation = ReaderManager.getInstance(NovelSkinUtils.getContext()).pageMode == 2;
        NovelAdHelper.reportNovelEvent( AdSourceInfo.SHOW, AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, NovelAdHelper.getAdSource(),
                flipOrientation ? "0" : "1", "", null, "0");
        AdHelper.trackAdShow(this.tickTexts, this.subtitle);
    }
}
