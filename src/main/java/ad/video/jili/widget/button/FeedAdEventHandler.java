/*
 * Holds the data every ad event handler in this package reads. This includes the report flags and
 * URL lists passed in, plus the links, style, rank and subtitle that the constructor copies out of
 * a FeedItem. Subclasses call reportAdClick for the feed-level click event and reportClick for the
 * element-level click. reportClick also routes the click URLs and sends the button stat.
 */
package ad.video.jili.widget.button;

import app.novel.ad.hv.inner.ButtonClickStat;
import app.novel.data.ListOptions;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.NovelAdHelper;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;
import ad.feed.model.FeedItem;

import java.util.List;

public abstract class FeedAdEventHandler {
    public boolean rootFlag;
    public boolean tickCount;
    public String tickTexts;
    public String buttonScheme;
    public String extras;
    public List<String> showUrls;
    public List<String> clickUrls;
    public String adbFlag;
    public String videoCmd;
    public FeedItem.VideoInfo videoInfo;
    public int showIndex;
    public String subtitle;
    /** The feed item the params were built from; null when none was given. */
    public FeedItem feedItem;
    /** The list switches passed with the item; null when none were given. */
    public ListOptions docId;

    public FeedAdEventHandler(boolean rootFlag, boolean tickCount, FeedItem feedItem, String extras, List<String> showUrls,
                              List<String> clickUrls, ListOptions listOptions) {
        this.rootFlag = rootFlag;
        this.tickCount = tickCount;
        this.feedItem = feedItem;
        this.docId = listOptions;
        // With a null feedItem, tickTexts, the links, videoInfo and subtitle stay null and
        // showIndex stays 0.
        if (feedItem != null) {
            this.tickTexts = feedItem.style;
            // An item with index 3 gets the vertical style name, for example "largeVideo" becomes
            // "largeVideoVertical". Other styles keep their names.
            if (feedItem.index == 3) {
                if ("largeVideo".equals(this.tickTexts)) {
                    this.tickTexts = "largeVideoVertical";
                } else if ("largeVideoDownload".equals(this.tickTexts)) {
                    this.tickTexts = "largeVideoDownloadVertical";
                }
            }
            this.adbFlag = feedItem.deeplinkCmd;
            this.videoCmd = feedItem.videoCmd;
            this.videoInfo = feedItem.videoInfo;
            // buttonScheme is filled only when the item has video info. Without it,
            // handleTailClick can use nothing but adbFlag.
            if (this.videoInfo != null) {
                this.buttonScheme = this.videoInfo.bannerButtonScheme;
            }
            this.showIndex = feedItem.rank;
            this.subtitle = feedItem.subtitle;
        }
        this.extras = extras;
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
    }

    public void reportAdClick(String logInfo) {
        // rootFlag picks the page type, and rootFlag with tickCount picks the event tag. tickTexts
        // supplies both the style and the ad tag.
        NovelShelfUtils.reportEvent(app.novel.util.AdHelper.getPageType(this.rootFlag), "click", "afd", app.novel.util.AdHelper.getEventTag(this.rootFlag, this.tickCount), logInfo, this.tickTexts, app.novel.util.AdHelper.getAdTag(this.tickTexts));
    }

    public void reportClick(AdMetaInfo adMetaInfo, AdExtraInfo adExtraInfo) {
        // A pageMode of 2 sends "0" and other modes send "1".
        boolean isNightMode = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2;
        NovelAdHelper.reportNovelEventLegacy(app.novel.reader.stats.ad.type.AdElementType.CLICK, adMetaInfo, adExtraInfo, this.extras, isNightMode ? "0" : "1", null, null, "0");
        // tickCount decides where the click URLs go: the stored list goes to
        // StatUtils.checkAllNotEmpty, or NovelAdHelper.collectClickUrls is called when tickCount
        // is false.
        if (this.tickCount) {
            StatUtils.checkAllNotEmpty(this.clickUrls);
        } else {
            NovelAdHelper.collectClickUrls();
        }
        ButtonClickStat.reportStat(AdExtraInfo.BUTTON);
    }
}
