/*
 * Runs when the download button's action fires. It collects click URLs, reports the click twice
 * for the ad (an element report through AdHelper and a click event through NovelShelfUtils), and
 * finally closes the ad. The boolean given at construction picks the button variant used by both
 * reports.
 */
package ad.video.jili.widget.button.click.listener.action;

import app.novel.reader.NovelAdHelper;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class DownloadBtnActionHandler implements NovelAdJiliVideoDownloadBtnView.ActionHandler {
    public final NovelAdJiliVideoView tickCount;

    /**
     * Set once in the constructor and read on every action to choose between TAIL_BUTTON and
     * BUTTON and the matching event name.
     */
    public final boolean rootFlag;

    public DownloadBtnActionHandler(NovelAdJiliVideoView novelAdJiliVideoView, boolean z) {
        this.tickCount = novelAdJiliVideoView;
        this.rootFlag = z;
    }

    @Override
    public void onAction() {
        NovelAdHelper.collectClickUrls();
        // Both reports need the ad model's ext and adId, so they are skipped together when it is
        // null; the click-URL collection before and closeAd after still run.
        if (NovelAdJiliVideoView.getAdModel(this.tickCount) != null) {
            AdHelper.reportElementShow(
                    NovelAdJiliVideoView.getContext(this.tickCount),
                    AdMetaInfo.NAVIDEO,
                    this.rootFlag ? AdExtraInfo.TAIL_BUTTON : AdExtraInfo.BUTTON,
                    NovelAdJiliVideoView.getAdModel(this.tickCount).ext);
            // the tail button reports the click as "lastpage", the regular one as "addetailurl"
            if (this.rootFlag) {
                NovelShelfUtils.reportEvent(
                        AdHelper.buildReportExtra(true),
                        "click",
                        "afd",
                        AdHelper.buildClickParam(NovelAdJiliVideoView.getAdModel(this.tickCount).adId),
                        "lastpage",
                        null,
                        "encourage");
            } else {
                NovelShelfUtils.reportEvent(
                        AdHelper.buildReportExtra(true),
                        "click",
                        "afd",
                        AdHelper.buildClickParam(NovelAdJiliVideoView.getAdModel(this.tickCount).adId),
                        "addetailurl",
                        null,
                        "encourage");
            }
        }
        // The ad is closed on every action, whether or not anything was reported.
        this.tickCount.closeAd();
    }
}
