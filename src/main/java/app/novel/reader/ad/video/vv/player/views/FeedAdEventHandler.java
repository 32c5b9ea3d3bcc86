/*
 * Copies the display and link fields of a feed ad item into public fields that subclasses read
 * when they report clicks and actions. The constructor is the only place in this class where these
 * fields are filled from the item. reportClick sends a click event for a given scene and element
 * and then collects click URLs. reportAction sends a shelf click report whose key and source id
 * come from the root flag.
 */
package app.novel.reader.ad.video.vv.player.views;

import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

import app.novel.reader.NovelAdHelper;
import ad.feed.model.FeedItem;
import app.reader.bridge.ReaderManager;
import app.novel.reader.stats.ad.type.AdElementType;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.novel.data.ListOptions;

public abstract class FeedAdEventHandler {
    public FeedItem feedItem;
    public boolean rootFlag;
    public ListOptions adLayout;
    public String adbFlag;
    public String tickCount;
    public String dividingLine;
    public String videoCmd;
    public FeedItem.VideoInfo videoInfo;
    public String subtitle;
    public int tickTexts;
    public String extras;
    public FeedAdEventHandler(boolean navigateConfig, FeedItem openCmd, String extras, ListOptions adLayout) {
        this.rootFlag = navigateConfig;
        // A null item leaves every item-derived field null or zero, so the click handlers that
        // need adbFlag or dividingLine return before reporting.
        if (openCmd != null) {
            this.feedItem = openCmd;
            this.tickCount = openCmd.style;
            this.adbFlag = openCmd.coverUrl;
            this.videoCmd = openCmd.videoCmd;
            this.videoInfo = openCmd.videoInfo;
            // dividingLine is set only when the item carries video info.
            if (this.videoInfo != null) {
                this.dividingLine = this.videoInfo.bannerButtonScheme;
            }
            this.tickTexts = openCmd.index;
            this.subtitle = openCmd.subtitle;
        }
        this.extras = extras;
        this.adLayout = adLayout;
    }

    public void reportClick(AdMetaInfo scene, AdExtraInfo eleType) {
        // Page mode 2 is reported as "0", and any other mode as "1".
        boolean flipOrientation = ReaderManager.getInstance(NovelSkinUtils.getContext()).pageMode == 2;
        NovelAdHelper.reportNovelEventLegacy(AdElementType.CLICK,  scene, eleType, this.extras, flipOrientation ? "0" : "1", null, null, "0");
        NovelAdHelper.collectClickUrls();
    }

    public void reportAction(String type) {
        String key = AdHelper.getAdKey(this.rootFlag);
        String sid = AdHelper.getAdSourceId(this.rootFlag, false);
        NovelShelfUtils.reportBookShelf(key, "click", "afd", sid,
                type, this.tickCount, AdHelper.getAdCategory(this.tickCount));
    }
}
