/*
 * Handles taps on the tail shown with a feed ad. Icon, hot-area and username taps open the ad's
 * deeplink or button scheme and send clicks under the FEEDPAGE_TAIL meta. The next-page tap stores
 * a preference and reports a feed click without opening any link.
 */
package ad.video.jili.widget.button;

import app.novel.reader.util.NovelUtils;
import android.text.TextUtils;

import app.novel.ad.hv.inner.ButtonClickStat;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.AdResourceHelpers;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import ad.feed.model.FeedItem;

import java.util.List;

/**
 * 自定义的广告尾巴.
 */
public class TailAdClickHandler extends FeedAdEventHandler {

    /**
     * Passes null ListOptions to FeedAdEventHandler, so tail ads never carry list options.
     */
    public TailAdClickHandler(boolean rootFlag, boolean tickCount, FeedItem feedItem, String extras,
                              List<String> showUrls, List<String> clickUrls) {
        super(rootFlag, tickCount, feedItem, extras, showUrls, clickUrls, null);
    }

    public void onIconClick() {
        handleTailClick("addetailurl", AdExtraInfo.TAIL_ICON);
    }

    public final void handleTailClick(String eventType, AdExtraInfo sourceInfo) {
        // The flow is the same as ClickListener.handleTailClick except for the meta. The button
        // stat is sent even when no link exists.
        ButtonClickStat.reportStat(AdExtraInfo.BUTTON);
        String target = null;
        if (!TextUtils.isEmpty(adbFlag)) {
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
            reportClick(AdMetaInfo.FEEDPAGE_TAIL, sourceInfo);
        }
    }

    public void onHotAreaClick() {
        handleTailClick("addetailurl", AdExtraInfo.TAIL_HOTAREA);
    }

    public void onUsernameClick() {
        handleTailClick("addetailurl", AdExtraInfo.TAIL_USERNAME);
    }

    public void onNextPageClick() {
        // Writes an empty value for "turn_to_next_page" through ReaderManager, then logs a click
        // tagged "nextpage". reportClick is not called, so no click URLs or button stat are sent.
        ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("turn_to_next_page", "");
        reportAdClick("nextpage");
    }
}
