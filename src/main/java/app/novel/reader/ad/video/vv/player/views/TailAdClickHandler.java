package app.novel.reader.ad.video.vv.player.views;

import android.text.TextUtils;

import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;
import app.novel.reader.ad.video.vv.player.api.TailAdClickable;
import app.novel.jsbridge.NovelSkinUtils;

import ad.feed.model.FeedItem;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

public class TailAdClickHandler extends FeedAdEventHandler implements TailAdClickable {

    public TailAdClickHandler(boolean navigateConfig, FeedItem openCmd, String extras) {
        super(navigateConfig, openCmd, extras, null);
    }

    public void onTailUsernameClick() {
        handleTailClick("addetailurl",AdExtraInfo.TAIL_USERNAME);
    }

    /**
     * Stores an empty string under turn_to_next_page and reports without checking any link.
     */
    public void onNextPageClick() {
        ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("turn_to_next_page", "");
        reportAction("nextpage");
    }

    public void onTailIconClick() {
        handleTailClick("addetailurl",AdExtraInfo.TAIL_ICON);
    }

    public void onTailHotAreaClick() {
        handleTailClick("addetailurl", AdExtraInfo.TAIL_HOTAREA);
    }

    /**
     * Same flow as the non-tail click handler, except clicks are not disabled first and the click
     * is reported under FEEDPAGE_TAIL.
     */
    public final void handleTailClick(String type, AdExtraInfo eleType) {
        String link;
        AdHelper.setClickArea(AdExtraInfo.BUTTON);
        // adbFlag is preferred; when it and dividingLine are both empty, the click returns after
        // recording the area and reports nothing.
        if (!TextUtils.isEmpty(this.adbFlag)) {
            link = this.adbFlag;
        } else if (TextUtils.isEmpty(this.dividingLine)) {
            return;
        } else {
            link = this.dividingLine;
        }
        NovelUtils.preloadImage(link);
        if (!TextUtils.isEmpty(type)) {
            reportAction(type);
        }
        if (eleType != null) {
            reportClick(AdMetaInfo.FEEDPAGE_TAIL, eleType);
        }
    }
}
