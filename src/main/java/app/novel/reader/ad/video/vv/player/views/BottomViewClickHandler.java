/*
 * Routes clicks on five areas of a bottom ad view through one handler that picks a link, preloads
 * it, and reports both the action and the click under the novel-detail scene. Each area entry
 * passes the same action type and its own element type, so the areas differ only in the element
 * type they report.
 */
package app.novel.reader.ad.video.vv.player.views;

import android.text.TextUtils;

import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;

import ad.feed.model.FeedItem;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

public class BottomViewClickHandler extends FeedAdEventHandler {

    public BottomViewClickHandler(boolean navigateConfig, FeedItem openCmd, String extras) {
        // No list options are passed, so adLayout stays null for this handler.
        super(navigateConfig, openCmd, extras, null);
    }

    public void onUsernameClick() {
        handleClick("addetailurl", AdExtraInfo.USERNAME);
    }

    public void onButtonClick() {
        handleClick("addetailurl", AdExtraInfo.BUTTON);
    }

    public void onHotAreaClick() {
        handleClick("addetailurl", AdExtraInfo.HOT_AREA);
    }

    public void onTitleClick() {
        handleClick("addetailurl", AdExtraInfo.TITLE);
    }

    public void onIconClick() {
        handleClick("addetailurl", AdExtraInfo.ICON);
    }

    /**
     * Clicks are disabled and the BUTTON area recorded before the link check, so both happen even when
     * the click returns early.
     */
    public final void handleClick(String type, AdExtraInfo eleType) {
        String link;
        AdHelper.setClickFlag(false);
        AdHelper.setClickArea(AdExtraInfo.BUTTON);
        // adbFlag wins over dividingLine; when both are empty nothing is preloaded or reported.
        if (!TextUtils.isEmpty(this.adbFlag)) {
            link = this.adbFlag;
        } else if (TextUtils.isEmpty(this.dividingLine)) {
            return;
        } else {
            link = this.dividingLine;
        }
        NovelUtils.preloadImage(link);
        // An empty type skips the shelf report and a null element type skips the click report, so
        // either report can be suppressed on its own.
        if (!TextUtils.isEmpty(type)) {
            reportAction(type);
        }
        if (eleType != null) {
            reportClick(AdMetaInfo.NOVELDETAIL, eleType);
        }
    }
}
