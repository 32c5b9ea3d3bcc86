package app.reader.stats;

import android.text.TextUtils;

import java.util.List;

import app.common.util.text.ChapterSourceStrings;
import app.novel.reader.util.NovelUtils;

/**
 * Static helpers only. The class is abstract, so it cannot be instantiated directly.
 */
public abstract class StatUtils {

    /**
     * Send novel detail click event
     * @param appendixInfo extra appendix info
     * @param pageTitle page title
     */
    public static void sendNovelDetailClick(AdExtraInfo appendixInfo, String pageTitle) {
        AdMetaInfo adMetaInfo = AdMetaInfo.NOVELDETAIL;
        AdSourceInfo sourceName = AdSourceInfo.CARD_CLICK;
        // The value is "0" when riskBeanSpKey() is true and "1" otherwise. sendMetaCardClick and
        // sendColumnShow derive it the same way.
        boolean riskBeanSpKey = NovelUtils.isScrollMode();
        String value = "1";
        if (riskBeanSpKey) {
            value = "0";
        }
        sendEvent(sourceName, adMetaInfo, appendixInfo, pageTitle, value, null, null, null);
    }

    /**
     * Send card click event
     * @param chapterName chapter name
     * @param novelId novel id
     */
    public static void sendCardClick(String chapterName, String novelId) {
        // Uses the fixed value "10" and ext type "23", with novelId as the ext value. No appendix
        // info is passed.
        sendEvent(AdSourceInfo.CARD_CLICK, AdMetaInfo.NOVELDETAIL, null, chapterName, "10", novelId, "23", null);
    }

    /**
     * Send card click event for the given meta info
     * @param adMetaInfo meta info
     */
    public static void sendMetaCardClick(AdMetaInfo adMetaInfo) {
        boolean riskBeanSpKey = NovelUtils.isScrollMode();
        sendEvent(AdSourceInfo.CARD_CLICK, adMetaInfo, null, null, riskBeanSpKey ? "0" : "1", null, null, null);
    }

    /**
     * Send show time event
     * @param adMetaInfo meta info
     * @param appendixInfo appendix info
     * @param pageTitle page title
     * @param durationMs duration in milliseconds
     */
    public static void sendShowTime(AdMetaInfo adMetaInfo, AdExtraInfo appendixInfo, String pageTitle, long durationMs) {
        AdSourceInfo adSourceInfo = AdSourceInfo.SHOW_TIME;
        // The duration goes out as the string from formatDuration, not as raw milliseconds.
        sendEvent(adSourceInfo, adMetaInfo, appendixInfo, pageTitle, ChapterSourceStrings.formatDuration(durationMs, ""), null, null, null);
    }

    /**
     * Send row show event
     * @param appendixInfo appendix info
     * @param pageTitle page title
     */
    public static void sendRowShow(AdMetaInfo adMetaInfo, AdExtraInfo appendixInfo, String pageTitle) {
        // Row show and row click send no value. They differ only in the source info: SHOW here,
        // CLICK in sendRowClick.
        sendEvent(AdSourceInfo.SHOW, adMetaInfo, appendixInfo, pageTitle, null, null, null, null);
    }

    /**
     * Send row click event
     * @param appendixInfo appendix info
     * @param pageTitle page title
     */
    public static void sendRowClick(AdMetaInfo adMetaInfo, AdExtraInfo appendixInfo, String pageTitle) {
        sendEvent(AdSourceInfo.CLICK, adMetaInfo, appendixInfo, pageTitle, null, null, null, null);
    }

    /**
     * Send column show event
     * @param pageTitle page title
     */
    public static void sendColumnShow(AdMetaInfo adMetaInfo, String pageTitle) {
        boolean riskBeanSpKey = NovelUtils.isScrollMode();
        // Same flag-to-value mapping as sendNovelDetailClick, but reported under CARD_SHOW.
        sendEvent(AdSourceInfo.CARD_SHOW, adMetaInfo, null, pageTitle, riskBeanSpKey ? "0" : "1", null, null, null);
    }

    /** Show of one area of an ad (same event as sendRowShow) */
    public static void sendShow(AdMetaInfo adMetaInfo, AdExtraInfo appendixInfo, String pageTitle) {
        sendRowShow(adMetaInfo, appendixInfo, pageTitle);
    }

    /** Click on one area of an ad (same event as sendRowClick) */
    public static void sendClick(AdMetaInfo adMetaInfo, AdExtraInfo appendixInfo, String pageTitle) {
        sendRowClick(adMetaInfo, appendixInfo, pageTitle);
    }

    /**
     * Send entrance show event; the ad type goes out as the value
     */
    public static void sendEntryShow(AdMetaInfo adMetaInfo, int adType) {
        sendEvent(AdSourceInfo.SHOW, adMetaInfo, null, null, String.valueOf(adType), null, null, null);
    }

    // The event fields are only read; nothing is reported.
    public static void sendEvent(AdSourceInfo sourceInfo, AdMetaInfo metaInfo, AdExtraInfo appendixInfo, String pageTitle, String value, String extValue, String extType, String extra) {
        if (sourceInfo != null) {
            String sourceId = sourceInfo.sourceId;
        }
        if (metaInfo != null) {
            String metaId = metaInfo.metaId;
        }
        if (appendixInfo != null) {
            String extraKey = appendixInfo.extraKey;
        }
    }

    public static void checkNotEmpty(String value) {
        TextUtils.isEmpty(value);
    }

    public static void checkAllNotEmpty(List<String> list) {
        // A null list is treated the same as an empty one, and neither reaches checkNotEmpty.
        if (list != null && !list.isEmpty()) {
            for (String item : list) {
                checkNotEmpty(item);
            }
        }
    }
}
