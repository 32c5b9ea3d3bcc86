/*
 * Builds an ad record from a chapter group and its ad info, then reports shows and clicks and
 * opens the ad's deeplink or app download. The fields showReported, clicked and startTime are
 * shared by the reporting methods: reportShow stamps startTime, and the first real click (or
 * reportTitleClick) measures the display time from it. Every handle*Click method goes through
 * handleClick, which acts on the ad and then calls reportClick. reportButton and the download
 * callbacks call reportClick without marking a real click.
 */
package app.ad.reward.task.player.jili.request;

import android.text.TextUtils;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;

import java.util.List;

import ad.feed.model.AdInfoItem;
import app.novel.data.ChapterGroup;
import app.novel.data.ListOptions;
import app.novel.data.SectionPair;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

public class AdModel {
    public boolean clicked;
    public ListOptions config;
    public String deeplinkCmd;
    public String detailUrl;
    public boolean fromCache;
    public String logExtra;
    public boolean reportable;
    public boolean showReported;
    public long startTime;
    public String style;
    public List<String> tags;
    public String title;
    public String appSource;
    public String apkUrl;
    public String appName;
    public int adType;
    public List<String> trackUrls;

    public AdModel(boolean reportable, boolean fromCache, SectionPair sectionPair, ChapterGroup chapterGroup, String detailUrl) {
        this.reportable = reportable;
        this.fromCache = fromCache;
        this.detailUrl = detailUrl;
        // If chapterGroup or its sourceType is null, every ad field keeps its default (null, 0 or
        // false), so handleClick does nothing and getTimeout returns 3000.
        if (chapterGroup != null) {
            AdInfoItem adInfoItem = chapterGroup.sourceType;
            if (adInfoItem != null) {
                this.style = adInfoItem.style;
                this.adType = adInfoItem.prefetchUpload;
                this.logExtra = adInfoItem.extInfo;
                this.deeplinkCmd = adInfoItem.deeplinkCmd;
                this.title = chapterGroup.groupName;
                // Only the "threeDownload" and "largeDownload" styles take jumpUrl as the apk URL;
                // every other style, including a null style, takes downloadUrl.
                this.apkUrl = ("threeDownload".equals(this.style) || "largeDownload".equals(this.style)) ? adInfoItem.jumpUrl : adInfoItem.downloadUrl;
                this.appName = adInfoItem.name;
                this.appSource = adInfoItem.userImg;
                this.tags = chapterGroup.tags;
                this.trackUrls = chapterGroup.extraTags;
                this.config = chapterGroup.listOptions;
            }
        }
    }

    public int getTimeout() {
        ListOptions listOptions = this.config;
        // Falls back to 3000 ms unless a config exists with showAuthor set; for example,
        // showAuthor true with testTimeMs 5000 gives 5000, and showAuthor false gives 3000
        // whatever testTimeMs holds.
        return (listOptions == null || !listOptions.showAuthor) ? 3000 : listOptions.testTimeMs;
    }

    public void reportShow() {
        // The flag makes repeated calls report only once and keeps the first startTime, which
        // later click durations are measured from.
        if (!this.showReported) {
            this.startTime = System.currentTimeMillis();
            this.showReported = true;
            String baseUrl = AdHelper.buildBaseUrl(this.reportable);
            NovelShelfUtils.reportBookShelf(baseUrl, "show", "afd", AdHelper.buildUrlParams(this.reportable, this.fromCache), null, this.style, AdHelper.buildStyleParam(this.style));
            StatUtils.sendRowShow(AdMetaInfo.NOVELDETAIL, AdExtraInfo.IMAGE, this.title);
            StatUtils.checkAllNotEmpty(this.tags);
            AdHelper.reportExtra(this.adType, this.logExtra);
        }
    }

    public final void reportClick(AdExtraInfo adExtraInfo, boolean realClick) {
        String baseUrl = AdHelper.buildBaseUrl(this.reportable);
        NovelShelfUtils.reportBookShelf(baseUrl, "click", "afd", AdHelper.buildUrlParams(this.reportable, this.fromCache), "addetailurl", this.style, AdHelper.buildStyleParam(this.style));
        AdMetaInfo adMetaInfo = AdMetaInfo.NOVELDETAIL;
        StatUtils.sendRowClick(adMetaInfo, adExtraInfo, this.title);
        StatUtils.checkAllNotEmpty(this.trackUrls);
        // the display duration is reported only once, on the first real click
        if (realClick && !this.clicked) {
            this.clicked = true;
            // Without a reported show, startTime is still 0; stamping it here makes the duration
            // about 0 ms instead of the full epoch time.
            if (this.startTime == 0) {
                this.startTime = System.currentTimeMillis();
            }
            // Up to two durations are sent, one keyed by title and one by detailUrl, and each is
            // skipped when its text is empty.
            if (this.reportable) {
                AdExtraInfo adExtraInfo2 = AdExtraInfo.BUTTON;
                if (!TextUtils.isEmpty(this.title)) {
                    StatUtils.sendShowTime(adMetaInfo, adExtraInfo2, this.title, System.currentTimeMillis() - this.startTime);
                }
                if (!TextUtils.isEmpty(this.detailUrl)) {
                    StatUtils.sendShowTime(adMetaInfo, adExtraInfo2, this.detailUrl, System.currentTimeMillis() - this.startTime);
                }
            }
        }
    }

    public final void handleClick(AdExtraInfo adExtraInfo) {
        // A deeplink wins over a download; with neither set the method returns early, so no click
        // is reported.
        if (!TextUtils.isEmpty(this.deeplinkCmd)) {
            NovelUtils.openDeeplink(this.deeplinkCmd);
        } else if (!TextUtils.isEmpty(this.apkUrl)) {
            NovelUtils.downloadApp(this.apkUrl, this.appName, this.appSource, this.title);
        } else {
            return;
        }
        // Runs only after a deeplink or download was started, and marks the click as real so the
        // first one can send the display time.
        reportClick(adExtraInfo, true);
    }

    public void reportButton() {
        // realClick is false here, so the show/click counters are sent but clicked stays unset and
        // no duration goes out.
        reportClick(AdExtraInfo.BUTTON, false);
    }

    /**
     * The download button started the app download. It counts as a button click but, like
     * reportButton, leaves the display time for the first real click.
     */
    public void onDownloadStarted() {
        reportButton();
    }

    /** The download button stopped the app download; that tap is reported as a button click too. */
    public void onDownloadFailed() {
        reportButton();
    }

    public void handleButtonClick() {
        handleClick(AdExtraInfo.BUTTON);
    }

    public void handleImageClick() {
        handleClick(AdExtraInfo.IMAGE);
    }

    public void handleSubTitleClick() {
        handleClick(AdExtraInfo.SUB_TITLE);
    }

    public void handleTitleClick() {
        handleClick(AdExtraInfo.TITLE);
    }

    public void handleUsernameClick() {
        handleClick(AdExtraInfo.USERNAME);
    }

    public void handleHotAreaClick() {
        handleClick(AdExtraInfo.HOT_AREA);
    }

    public void reportTitleClick() {
        // Shares the clicked flag with reportClick, so whichever runs first sends the display
        // time; this path sends only the title duration and no row click.
        if (!this.clicked) {
            this.clicked = true;
            if (this.startTime == 0) {
                this.startTime = System.currentTimeMillis();
            }
            if (this.reportable) {
                StatUtils.sendShowTime(AdMetaInfo.NOVELDETAIL, AdExtraInfo.TITLE, this.title, System.currentTimeMillis() - this.startTime);
            }
        }
    }
}
