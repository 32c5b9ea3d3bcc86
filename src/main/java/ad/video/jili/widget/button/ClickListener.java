/*
 * Handles the events of a feed ad on the novel detail page. Each click handler picks a link from
 * the fields that FeedAdEventHandler copies out of the feed item, opens it with NovelUtils.openUrl
 * and then sends click stats. reportShow, onDismiss and the video handlers only send stats. Links
 * are tried deeplink first (adbFlag), then videoCmd or buttonScheme. With no link a tap opens
 * nothing and sends no click report, apart from the ButtonClickStat that handleTailClick sends
 * first. Mode flags are "0" when the reader's pageMode is 2 and "1" otherwise.
 */
package ad.video.jili.widget.button;

import app.novel.reader.util.NovelUtils;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.ad.hv.inner.ButtonClickStat;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.AdResourceHelpers;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.AdSourceInfo;
import app.reader.stats.StatUtils;
import ad.feed.model.FeedItem;

import java.util.List;

public class ClickListener extends FeedAdEventHandler {
    /**
     * reportShow sets this to the current time just before the show is reported; it stays zero
     * until then.
     */
    public long showTimeMillis;
    public boolean isVideoAd;
    /** The show time of this ad was already sent (ButtonClickStat.reportStat sends it once). */
    public boolean sentShow;
    /** The show time is sent only for an ad that carries its report key (extras). */
    public boolean showCover;

    public ClickListener(boolean rootFlag, boolean tickCount, FeedItem feedItem, String str, List<String> showUrls,
                         List<String> clickUrls) {
        super(rootFlag, tickCount, feedItem, str, showUrls, clickUrls, null);
        // str is the same value the super constructor stores as extras, so showCover is true
        // exactly when extras is neither null nor empty.
        this.showCover = !TextUtils.isEmpty(str);
    }

    /** The ad's close mark was tapped: reported as a close of this ad. */
    public void onDismiss() {
        // A pageMode of 2 sends "0" and any other mode sends "1". The close carries no extra
        // element and uses this ad's extras.
        boolean isNightMode = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2;
        NovelAdHelper.reportNovelEvent(AdSourceInfo.CLOSE, AdMetaInfo.NOVELDETAIL, null, this.extras, isNightMode ? "0" : "1", null, null, "0");
    }

    /** The download button was tapped once the download had begun (pause or go on): a button click. */
    public void onStop() {
        reportClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.BUTTON);
    }

    public void onVideoClick() {
        // The deeplink wins over videoCmd: with adbFlag "a" and videoCmd "v", link "a" opens. With
        // both empty the method returns before any report.
        String target = null;
        if (!TextUtils.isEmpty(adbFlag)) {
            target = adbFlag;
        } else if (!TextUtils.isEmpty(videoCmd)) {
            target = videoCmd;
        }
        if (target == null) {
            return;
        }
        NovelUtils.openUrl(target);
        // Reports go in this order: the feed "click" event tagged "adurl", then the detail-page
        // click with the TITLE element and the click URLs, then the button stat.
        reportAdClick("adurl");
        NovelAdHelper.reportAdClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.TITLE, this.extras, this.tickCount, this.clickUrls);
        ButtonClickStat.reportStat(AdExtraInfo.BUTTON);
    }

    public final void handleTailClick(String eventType, AdExtraInfo sourceInfo) {
        // This is sent before the link check, so a tap with no link still counts here. After a
        // successful open with a non-null sourceInfo, reportClick sends it once more.
        ButtonClickStat.reportStat(AdExtraInfo.BUTTON);
        String target = null;
        if (!TextUtils.isEmpty(adbFlag)) {
            // Unlike onVideoClick, the fallback here is buttonScheme, which is set only when the
            // feed item had video info.
            target = adbFlag;
        } else if (!TextUtils.isEmpty(buttonScheme)) {
            target = buttonScheme;
        }
        if (target == null) {
            return;
        }
        NovelUtils.openUrl(target);
        if (!TextUtils.isEmpty(eventType)) {
            reportAdClick(eventType);
        }
        if (sourceInfo != null) {
            reportClick(AdMetaInfo.NOVELDETAIL, sourceInfo);
        }
    }

    public void onUsernameClick() {
        handleTailClick("addetailurl", AdExtraInfo.USERNAME);
    }

    public void onHotAreaClick() {
        handleTailClick("addetailurl", AdExtraInfo.HOT_AREA);
    }

    public void onSubTitleClick() {
        handleTailClick("addetailurl", AdExtraInfo.SUB_TITLE);
    }

    public void onButtonClick() {
        handleTailClick("addetailurl", AdExtraInfo.BUTTON);
    }

    public void onVideoAreaClick() {
        // This uses videoCmd only, with no deeplink fallback, and reports the VIDEO element. An
        // empty videoCmd makes the tap do nothing.
        if (!TextUtils.isEmpty(videoCmd)) {
            NovelUtils.openUrl(videoCmd);
            reportAdClick("adurl");
            NovelAdHelper.reportAdClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, this.extras, this.tickCount, this.clickUrls);
            ButtonClickStat.reportStat(AdExtraInfo.BUTTON);
        }
    }

    public final void reportVideoEvent(NovelBaseVideoPlayer videoPlayer, AdSourceInfo videoState) {
        // Here the mode flag comes from the player rather than the reader: orientation 1 sends "0"
        // and any other orientation sends "1".
        boolean isNightMode = videoPlayer.getOrientation() == 1;
        AdMetaInfo metaInfo = AdMetaInfo.NOVELDETAIL;
        AdExtraInfo extraInfo = AdExtraInfo.VIDEO;
        StringBuilder builder = new StringBuilder();
        if (videoPlayer.getVideoControl() != null) {
            builder.append(videoPlayer.getVideoControl().getProgress());
        } else {
            builder.append(0);
        }
        videoPlayer.getVideoControl();
        // The playback progress, or the string "0" without a video control.
        String extraValue = builder.append("").toString();
        videoPlayer.getVideoControl();
        // This event carries no extras and passes "0" after the progress value.
        NovelAdHelper.reportNovelEvent(videoState, metaInfo, extraInfo, null, isNightMode ? "0" : "1", extraValue, String.valueOf(0), "0");
    }

    public void reportShow() {
        // A show sends three reports: the feed "show" event with the style tags, the detail-page
        // SHOW event with the VIDEO element and an empty extra value, and trackAdShow with the
        // rank and subtitle.
        this.showTimeMillis = System.currentTimeMillis();
        NovelShelfUtils.reportEvent(app.novel.util.AdHelper.getPageType(this.rootFlag), "show", "afd", app.novel.util.AdHelper.getEventTag(this.rootFlag, this.tickCount), null, this.tickTexts, app.novel.util.AdHelper.getAdTag(this.tickTexts));
        boolean isNightMode = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2;
        NovelAdHelper.reportNovelEvent(AdSourceInfo.SHOW, AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, this.extras, isNightMode ? "0" : "1", "", null, "0");
        // The show URLs are passed to StatUtils.checkAllNotEmpty only when tickCount is true;
        // otherwise this method does not use them.
        if (this.tickCount) {
            StatUtils.checkAllNotEmpty(this.showUrls);
        }
        app.novel.util.AdHelper.trackAdShow(this.showIndex, this.subtitle);
    }

    public void onVideoPause(NovelBaseVideoPlayer videoPlayer) {
        reportVideoEvent(videoPlayer, AdSourceInfo.VIDEO_PAUSE);
    }

    public void onVideoCompleted(NovelBaseVideoPlayer videoPlayer) {
        reportVideoEvent(videoPlayer, AdSourceInfo.VIDEO_COMPLETED);
    }
}
