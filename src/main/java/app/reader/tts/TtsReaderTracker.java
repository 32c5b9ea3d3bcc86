/*
 * Turns TTS reader actions into reported events. Most methods make one fixed
 * NovelShelfUtils.reportEvent call under mid "753", and the purchase flows use reportFavorite or
 * reportWithSave. A few methods derive the element from state: reportSpeedSelect maps the player's
 * selected speed to a key, reportTimerChoice maps a choice string, and the VIP-aware purchase
 * methods add a _vip suffix from ReaderPlayer.isVip(). readToneSelection parses the stored tone
 * JSON from ToneConfigStore and hands quality and choose to toneSettingTag. TtsSourceLoader writes
 * the resulting tag into flow data as "source". The only field is the lazily created singleton.
 */
package app.reader.tts;

import app.ads.core.AdInfo;
import app.ads.core.NovelAdRepository;
import app.reader.bridge.BookInfo;
import app.reader.playback.ReaderPlayer;
import app.novel.tts.bridge.ToneConfigStore;
import app.novel.shelf.NovelShelfUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports TTS listening events.
 */
public class TtsReaderTracker {

    /**
     * Shared instance, set on the first getInstance call; being public, it can also be read or
     * replaced directly by other code.
     */
    public static TtsReaderTracker instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each constructing a
     * tracker.
     */
    public static TtsReaderTracker getInstance() {
        if (instance == null) {
            synchronized (TtsReaderTracker.class) {
                if (instance == null) {
                    instance = new TtsReaderTracker();
                }
            }
        }
        return instance;
    }

    // ── Entry points ─────────────────────────────────────────────

    /**
     * TTS settings panel shown — {@code tts_setting}.
     */
    public void reportSettingShow() {
        // Each "753" entry point makes one call with the same layout: mid, action ("show" or
        // "click"), page "reader_setting", an element key, module "novel" and two null trailing
        // arguments. Only the action and the key change from method to method.
        NovelShelfUtils.reportEvent("753", "show", "reader_setting", "tts_setting", "novel", null, null);
    }

    /**
     * Bottom bar tone button click — {@code tts_yinse}.
     */
    public void reportToneClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_yinse", "novel", null, null);
    }

    /**
     * Bottom bar speed button click — {@code tts_yusu}.
     */
    public void reportSpeedClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_yusu", "novel", null, null);
    }

    /**
     * "Change another" button click — {@code tts_huanyihuan}.
     */
    public void reportTranslateSwitch() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_huanyihuan", "novel", null, null);
    }

    /**
     * Bottom bar timer button click — {@code timing_tts}.
     */
    public void reportTimerClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "timing_tts", "novel", null, null);
    }

    /**
     * Bottom bar catalog button click — {@code tts_mulu}.
     */
    public void reportCatalogClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_mulu", "novel", null, null);
    }

    /**
     * Bookstore button click — {@code tts_qushucheng}.
     */
    public void reportBookstoreClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_qushucheng", "novel", null, null);
    }

    /**
     * VIP button click — {@code tts_vip}.
     */
    public void reportVipClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_vip", "novel", null, null);
    }

    // ── Tone panel ───────────────────────────────────────────────

    /**
     * 音色面板打开事件, "tts_yinse_mianban"
     */
    public void reportToneShow() {
        NovelShelfUtils.reportEvent("753", "show", "reader_setting", "tts_yinse_mianban", "novel", null, null);
    }

    /**
     * 音色关闭按钮: "tts_yinse_guanbi"
     */
    public void reportToneMenuClose() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_yinse_guanbi", "novel", null, null);
    }

    // ── Speed panel ──────────────────────────────────────────────

    /**
     * 多角色开关: "tts_duojuese", 再上报 on_AIrole / off_AIrole
     */
    public void reportMultiRole(String isOpen) {
        // The switch click is always sent first, before isOpen is examined, and a second event
        // then records the resulting state.
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_duojuese", "novel", null, null);
        boolean open = true;
        try {
            open = Boolean.parseBoolean(isOpen);
        } catch (Exception e) {
            // keep the default
        }
        // Boolean.parseBoolean never throws and yields true only for "true" in any letter case. So
        // "TRUE" reports on_AIrole, while "1", "yes" or null report off_AIrole.
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", open ? "on_AIrole" : "off_AIrole", "novel", null, null);
    }

    /**
     * 语速档位值选择的事件: tts_tone_speed_3-9
     */
    public void reportSpeedSelect() {
        // Appending an empty string turns the selected speed into its decimal text, so it can
        // drive the string switch below.
        String v = ReaderPlayer.getInstance().getSelectedSpeed() + "";
        String speedKey;
        // Each key is the index plus three: a selected speed of 2 becomes "2" and reports
        // tts_tone_speed_5, and 6 reports tts_tone_speed_9. A value outside 0 to 6, such as 7 or
        // -1, falls to the default and is reported the same as 0.
        switch (v) {
            case "0": speedKey = "tts_tone_speed_3"; break;
            case "1": speedKey = "tts_tone_speed_4"; break;
            case "2": speedKey = "tts_tone_speed_5"; break;
            case "3": speedKey = "tts_tone_speed_6"; break;
            case "4": speedKey = "tts_tone_speed_7"; break;
            case "5": speedKey = "tts_tone_speed_8"; break;
            case "6": speedKey = "tts_tone_speed_9"; break;
            default:  speedKey = "tts_tone_speed_3"; break;
        }
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", speedKey, "novel", null, null);
    }

    /**
     * 语速面板打开事件,"tts_yusu_mianban"
     */
    public void reportSpeedPanelShow() {
        NovelShelfUtils.reportEvent("753", "show", "reader_setting", "tts_yusu_mianban", "novel", null, null);
    }

    /**
     * 关闭语速面板：tts_yusu_guanbi
     */
    public void reportSpeedOff() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_yusu_guanbi", "novel", null, null);
    }

    /**
     * 下一章按钮: "tts_xiayizhang"
     */
    public void reportNextChapter() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_xiayizhang", "novel", null, null);
    }

    /**
     * 上一章按钮: "tts_shangyizhang"
     */
    public void reportPrevChapter() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_shangyizhang", "novel", null, null);
    }

    /**
     * 播放开关控制: tts_zanting
     */
    public void reportPause() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_zanting", "novel", null, null);
    }

    /**
     * 播放开关控制: tts_bofang
     */
    public void reportPlayClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_bofang", "novel", null, null);
    }

    /**
     * 查看原文按钮: "tts_chakanyuanwen"
     */
    public void reportViewOriginal() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_chakanyuanwen", "novel", null, null);
    }

    /**
     * 定时选项点击
     * @param timerChoice choice ID (0-6)
     */
    public void reportTimerChoice(String timerChoice) {
        // Switching on a null String throws NullPointerException, so a null timerChoice ends the
        // call before any event is sent.
        String timerKey;
        // Example: "4" reports timing60_tts. "0", or any value other than "1" to "6" such as "7"
        // or "", reports timing_no_tts. Matching is exact, so " 4" also falls to the default.
        switch (timerChoice) {
            case "1":  timerKey = "timing_benzhang"; break;
            case "2":  timerKey = "timing15_tts"; break;
            case "3":  timerKey = "timing30_tts"; break;
            case "4":  timerKey = "timing60_tts"; break;
            case "5":  timerKey = "timing90_tts"; break;
            case "6": timerKey = "timing200_tts"; break;
            case "0":
            default:  timerKey = "timing_no_tts"; break;
        }
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", timerKey, "novel", null, null);
    }

    // ── TTS-specific reader actions ───────────────────────────────

    /**
     * 目录面板打开事件: "tts_mulu_mianban"
     */
    public void reportCatalogShow() {
        NovelShelfUtils.reportEvent("753", "show", "reader_setting", "tts_mulu_mianban", "novel", null, null);
    }

    /**
     * 目录 倒序 按钮: "tts_mulu_daoxu"
     */
    public void reportCatalogReverse() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_mulu_daoxu", "novel", null, null);
    }

    /**
     *  目录 点击 按钮: "tts_mulu_dianji"
     */
    public void reportCatalogItemClick() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_mulu_dianji", "novel", null, null);
    }

    /**
     * 目录 关闭 按钮: "tts_mulu_guanbi"
     */
    public void reportCatalogOff() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_mulu_guanbi", "novel", null, null);
    }

    /**
     * 加入书架事件:"tts_jiarushujia"
     */
    public void reportAddBookshelf() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_jiarushujia", "novel", null, null);
    }

    /**
     * 推荐按钮: "tts_tuijian"
     */
    public void reportRecommend() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_tuijian", "novel", null, null);
    }

    /**
     * 去书架按钮: "tts_qushujia"
     */
    public void reportRemoveBookshelf() {
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "tts_qushujia", "novel", null, null);
    }

    /**
     * 定时面板打开事件"tts_time_mianban"
     */
    public void reportTimerShow() {
        NovelShelfUtils.reportEvent("753", "show", "reader_setting", "tts_time_mianban", "novel", null, null);
    }

    /**
     * 开启听书事件:"open_tts"
     */
    public void reportOpenTts(String gid) {
        // A JSONException from put is only printed, so the event is still sent. Whatever JSON text
        // the object holds goes in as the last argument.
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelShelfUtils.reportEvent("753", "click", "reader_setting", "open_tts", "novel", null, json.toString());
    }

    /**
     * Returns the tag for the stored tone, or null. The stored object is turned into text before
     * parsing, and optString gives "" for a missing key. So {"quality":"0","choose":"1"} yields
     * on_sweet_woman, while {} yields off_select_man.
     */
    public String readToneSelection() {
        ToneConfigStore toneConfigStore = ToneConfigStore.getInstance();
        // Default is null, and a selection that was never stored returns null. Only JSONException
        // is caught, so malformed JSON returns null.
        Object toneData = toneConfigStore.getValue("READER_GET_TONE_SELECTED_INFO", null);
        if (toneData == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(toneData.toString());
            String char1Quality = object.optString("quality");
            String char1Choose = object.optString("choose");
            return toneSettingTag(char1Quality, char1Choose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Quality "2" yields on_AIrole whatever choose holds. Quality "0" picks an on_ tag, and any
     * other quality, null included, picks an off_ tag. In either branch an unmatched choose falls
     * back to the select_man key, and the two branches give different keys for choose "2". Every
     * path assigns a tag, so the result is never null. A null choose with a quality other than "2"
     * throws NullPointerException in the switch; readToneSelection never passes null, because
     * optString returns "".
     */
    public String toneSettingTag(String char1Quality, String char1Choose) {
        String tag = null;
        // Calling equals on the literal keeps a null quality from throwing here; null simply fails
        // both tests and reaches the off_ branch.
        if ("2".equals(char1Quality)) {
            tag = "on_AIrole";
        } else if ("0".equals(char1Quality)) {
            switch (char1Choose) {
                case "0":
                    tag = "on_select_man";
                    break;
                case "1":
                    tag = "on_sweet_woman";
                    break;
                case "2":
                    tag = "on_qinggan_man";
                    break;
                case "3":
                    tag = "on_standard_woman";
                    break;
                default:
                    tag = "on_select_man";
                    break;
            }
        } else {
            switch (char1Choose) {
                case "0":
                    tag = "off_select_man";
                    break;
                case "1":
                    tag = "off_sweet_woman";
                    break;
                case "2":
                    tag = "off_standard_man";
                    break;
                case "3":
                    tag = "off_standard_woman";
                    break;
                default:
                    tag = "off_select_man";
                    break;
            }
        }
        return tag;
    }

    /**
     * Ad event (mid=819) carrying the current book, chapter and ad source;
     * skipped when no book is open.
     */
    public final void reportAdExposure(String module, String action, String page, String element, String extra,
            String adMould, String adType, String adIncentive) {
        // Without an open book there is no book id to attach, so nothing is reported.
        BookInfo bookInfo = ReaderPlayer.getInstance().currentBook;
        if (bookInfo == null) {
            return;
        }
        String bookId = bookInfo.bookId;
        String chapterId = ReaderPlayer.getInstance().getChapterCid();
        // The ad lookup is keyed by book id and chapter id. When no ad matches, adsource is null,
        // but the event is still sent.
        AdInfo adInfo = NovelAdRepository.instance.findAd(bookId, chapterId);
        String adSource = adInfo != null ? adInfo.adSource : null;
        // HashMap accepts null values, so adsource and the caller's ad fields may be null here.
        // cpid is always null.
        Map<String, String> map = new HashMap<>();
        map.put("adsource", adSource);
        map.put("admould", adMould);
        map.put("adtype", adType);
        map.put("adjili", adIncentive);
        map.put("bookid", bookId);
        map.put("cid", chapterId);
        map.put("cpid", null);
        // Unlike reportEvent, this call takes action, page, element, module and extra from the
        // caller, and the ad and book fields travel in the map.
        NovelShelfUtils.reportEventWithMap("819", action, page, element, module, extra, map);
    }

    // ══════════════════════════════════════════════════════════════
    // chapterbuy group
    // ══════════════════════════════════════════════════════════════

    /** TTS popup shown. */
    public void reportPopupShow() {
        // The two tts_popup calls leave the fourth argument null. The chapterbuy_tts calls below
        // pass "paynovel" there and put their option in the fifth argument.
        NovelShelfUtils.reportFavorite("novel", "show", "tts_popup", null, null, null, null, null);
    }

    /** TTS popup click — tts_popup, vip. */
    public void reportRetry() {
        // Only the action and the fifth argument "vip" set this apart from the popup show event.
        NovelShelfUtils.reportFavorite("novel", "click", "tts_popup", null, "vip", null, null, null);
    }

    /** Auto-pay click — autopay vs autopay_vip. */
    public void reportAutoPay() {
        // VIP state is read at click time: a VIP user reports autopay_vip, anyone else autopay.
        // The coupon and pay-chapter methods apply the same suffix rule.
        boolean vip = ReaderPlayer.getInstance().isVip();
        String opt2 = vip ? "autopay_vip" : "autopay";
        NovelShelfUtils.reportFavorite("novel", "click", "chapterbuy_tts", "paynovel", opt2, null, null, null);
    }

    /** Coupon click — yhpage vs yhpage_vip. */
    public void reportCouponClick() {
        boolean vip = ReaderPlayer.getInstance().isVip();
        String opt2 = vip ? "yhpage_vip" : "yhpage";
        NovelShelfUtils.reportFavorite("novel", "click", "chapterbuy_tts", "paynovel", opt2, null, null, null);
    }

    /** Log-in — chapterbuy_tts, logon. */
    public void reportLogonClick() {
        // There is no VIP variant here: logon is sent the same way for every user.
        NovelShelfUtils.reportFavorite("novel", "click", "chapterbuy_tts", "paynovel", "logon", null, null, null);
    }

    /** Pay-now — chapterbuy_tts, paychapter vs paychapter_vip. */
    public void reportPayChapter() {
        boolean vip = ReaderPlayer.getInstance().isVip();
        String opt2 = vip ? "paychapter_vip" : "paychapter";
        NovelShelfUtils.reportFavorite("novel", "click", "chapterbuy_tts", "paynovel", opt2, null, null, null);
    }

    // ══════════════════════════════════════════════════════════════
    // multipurchase group
    // ══════════════════════════════════════════════════════════════

    /** Discount detail click. */
    public void reportDiscountClick() {
        NovelShelfUtils.reportFavorite("novel", "click", "chapter_purchase_tts", "multi_purchase", "discount_detail", null, null, null);
    }

    /** "buy multiple chapters" page show. */
    public void reportMultiPurchaseShow() {
        NovelShelfUtils.reportFavorite("novel", "show", "chapter_purchase_tts", "multi_purchase", "page", null, null, null);
    }

    /** "buy multiple chapters" page show. */
    public void reportMultiPurchaseShowAt(String bookId) {
        // The book id fills the fifth slot that reportMultiPurchaseShow fills with "page", so the
        // two show events differ only in that value.
        NovelShelfUtils.reportFavorite("novel", "show", "chapter_purchase_tts", "multi_purchase", bookId, null, null, null);
    }

    /** "buy multiple chapters" click. */
    public void reportMultiPurchase(String bookId) {
        // Same layout as reportMultiPurchaseShowAt, with action click in place of show.
        NovelShelfUtils.reportFavorite("novel", "click", "chapter_purchase_tts", "multi_purchase", bookId, null,null, null);
    }

    /** Detail clicks — detail, detail_tts. */
    public void reportDetailClick(String bid, String chap) {
        // The book and chapter ids are passed through as given, along with a true flag; the show
        // variant below differs only in its action.
        NovelShelfUtils.reportWithSave("novel", "click", "detail", "detail_tts", bid, chap, true, null);
    }

    /** When tts detail show */
    public void reportDetailShow(String bid, String chap) {
        NovelShelfUtils.reportWithSave("novel", "show", "detail", "detail_tts", bid, chap, true, null);
    }

    /** Chapter-buy panel shown — chapterbuy_tts, paynovel. */
    public void reportPayShow() {
        NovelShelfUtils.reportFavorite("novel", "show", "chapterbuy_tts", "paynovel", null, null, null, null);
    }
}
