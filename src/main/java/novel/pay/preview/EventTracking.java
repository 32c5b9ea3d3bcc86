/*
 * Reports reading and payment UI events to a statistics service and holds the shared static state
 * those reports use. Nearly every track method follows the same path: it builds a JSONObject with
 * from, type, page, source and value keys, serializes it, passes the string through translateValue
 * on the helper from NovelShelfUtils.getUbc(), and sends the result under a fixed event id. If
 * getUbcManager() returns null, nothing is sent. Some payloads read the static fromSource at call
 * time, so setFromSource must run before those calls for the source to appear. The setters and the
 * lazily created customValues map are shared by every caller.
 */
package novel.pay.preview;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ubc.UbcStatistics;
import app.novel.shelf.NovelShelfUtils;

/**
 * 统计相关
 */
public abstract class EventTracking {
    /**
     * Stays null until putCustomValue first gets a non-empty key. Until then getCustomValue
     * returns null for every key.
     */
    public static Map<String, String> customValues;
    /**
     * Starts empty, and setChannel replaces null or empty input with "novel". So once setChannel
     * has run, this is never empty.
     */
    public static String channel = "";
    /**
     * Several builders read this field directly rather than through getFromSource. A direct write
     * of "" would therefore reach their payloads as an empty "from".
     */
    public static String fromSource = "novel";
    public static String extraKey = "";
    /** The module the stats are sent for; empty means the default ("novel", or the book's kind). */
    public static String moduleName = "";
    /** The page the reader was opened from and its stat value, as the start-reading flow reports them. */
    public static String pageName = "";
    public static String pageValue = "";

    /**
     * Null becomes "" so getPageName's isEmpty test can fall back. For example, setPage(null, "x")
     * leaves pageValue "x", and getPageName then returns getFromSource().
     */
    public static void setPage(String name, String value) {
        pageName = name == null ? "" : name;
        pageValue = value == null ? "" : value;
    }

    /** The opening page; the from-source stands in when no page was set. */
    public static String getPageName() {
        return TextUtils.isEmpty(pageName) ? getFromSource() : pageName;
    }


    public static void setFromSource(String fromSourceValue) {
        // Null or empty input resets to "novel" instead of keeping the previous source.
        fromSource = TextUtils.isEmpty(fromSourceValue) ? "novel" : fromSourceValue;
    }

    public static String getFromSource() {
        // Repeats the setter's default, because the public field can be assigned directly and so
        // bypass setFromSource.
        return TextUtils.isEmpty(fromSource) ? "novel" : fromSource;
    }

    public static String getCustomValue(String key) {
        // An empty key, a missing map and a key stored with a null value all return null, so
        // callers cannot tell these cases apart.
        if (TextUtils.isEmpty(key) || customValues == null) {
            return null;
        }

        return customValues.get(key);
    }


    /**
     * The argument becomes "type", and "value" is always "autopay". "from" is fromSource as it
     * stands at call time.
     */
    public static void trackAutoPay(String value) {
        JSONObject extJson = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so a null argument leaves that key
            // out of the payload instead of failing.
            extJson.put("from", fromSource);
            extJson.put("type", value);
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", "autopay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        // The serialized JSON goes through translateValue, and only the translated string is sent.
        String extValue = statisticsHelper.translateValue(extJson.toString());

        // With no manager the event is dropped, and nothing in this method retries it.
        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * Has the same payload as trackLogonShow except for "type", which is "click" here and "show"
     * there. Both use event 1146.
     */
    public static void trackLogonClick() {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", "click");
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1146", extValue);
        }
    }

    /**
     * 多章购买，value 为空时不上报
     */
    public static void trackMultiPurchase(String action, String value) {
        // A null or empty value sends nothing. trackMultiPurchaseAlt builds the same payload under
        // the same event id without this check.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JSONObject extJson = new JSONObject();
        try {
            // "from" is fixed to "novel" here, not fromSource, so setFromSource does not affect
            // multi-purchase events.
            extJson.put("from", "novel");
            extJson.put("type", action);
            extJson.put("page", "chapter_purchase");
            extJson.put("source", "multi_purchase");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }


    /**
     * The pageValue parameter shadows the static field of the same name. The caller's argument,
     * not the value stored by setPage, becomes "page".
     */
    public static void trackChargeHalf(String action, String pageValue, String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", "novel");
            extJson.put("type", action);
            extJson.put("page", pageValue);
            extJson.put("source", "charge_half");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * The keys are mapped differently from the other builders. fromSource goes under "value", the
     * parameter named value goes under "page", and the event id is 420.
     */
    public static void trackNovelPage(String value, String source, String type) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("value", fromSource);
            extJson.put("from", "novel");
            extJson.put("page", value);
            extJson.put("source", source);
            extJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("420", extValue);
        }
    }

    /**
     * This is the general chapterbuy/paynovel payload with a caller-chosen "value". trackCxNovel,
     * trackPayChapters and trackAutoPay fix that value instead.
     */
    public static void trackChapterBuy(String action, String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * Puts no "value" key. The parameter named source becomes "page" and the parameter named value
     * becomes "source", sent under event 420.
     */
    public static void trackCustomPage(String source, String value, String type) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("page", source);
            extJson.put("source", value);
            extJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("420", extValue);
        }
    }

    /**
     * The payload matches trackYhPage apart from its "value" string, but this one is sent under
     * event 1022 and trackYhPage under 1146.
     */
    public static void trackCxNovel(String action) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", "cxnovel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * The chapterbuy counterpart of trackSecondPageYhPage: only "page" differs, and both use event
     * 1146.
     */
    public static void trackYhPage(String action) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1146", extValue);
        }
    }

    /**
     * "value" is fixed to "discount_detail" and "from" to "novel", and there is no empty-input
     * check, since the only argument is the action.
     */
    public static void trackDiscountDetail(String action) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", "novel");
            extJson.put("type", action);
            extJson.put("page", "chapter_purchase");
            extJson.put("source", "multi_purchase");
            extJson.put("value", "discount_detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * Identical to trackYhPage except that "page" is "secondpage".
     */
    public static void trackSecondPageYhPage(String action) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "secondpage");
            extJson.put("source", "paynovel");
            extJson.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1146", extValue);
        }
    }


    /**
     * Another fixed-value chapterbuy event. "paychapters" is always the value, and the event id is
     * 1022.
     */
    public static void trackPayChapters(String action) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", "paychapters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * Builds the same multi_purchase payload as trackMultiPurchaseAlt but sends it under event
     * 1146. It has no empty-value check, so an empty value is still reported.
     */
    public static void trackMultiPurchaseValue(String action, String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", "novel");
            extJson.put("type", action);
            extJson.put("page", "chapter_purchase");
            extJson.put("source", "multi_purchase");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1146", extValue);
        }
    }

    /**
     * Sends a fixed "show" type, so it takes no arguments.
     */
    public static void trackLogonShow() {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", "show");
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1146", extValue);
        }
    }


    /**
     * Same payload and event id as trackMultiPurchase, but without its empty-value guard. An empty
     * or null value is still sent, with the key dropped when the value is null.
     */
    public static void trackMultiPurchaseAlt(String action, String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", "novel");
            extJson.put("type", action);
            extJson.put("page", "chapter_purchase");
            extJson.put("source", "multi_purchase");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * Same payload as trackChapterBuy, differing only in sending under event 948 instead of 1022.
     */
    public static void trackChapterBuy948(String action, String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "chapterbuy");
            extJson.put("source", "paynovel");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("948", extValue);
        }
    }

    /**
     * The second-page form of trackChapterBuy: "page" is "secondpage", and the event id stays
     * 1022.
     */
    public static void trackSecondPagePay(String action, String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", fromSource);
            extJson.put("type", action);
            extJson.put("page", "secondpage");
            extJson.put("source", "paynovel");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }

    /**
     * 添加客制化数据
     */
    public static void putCustomValue(String key, String value) {
        // Empty keys are ignored, so the map never holds a "" key and getCustomValue's empty-key
        // check stays consistent with it.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (customValues == null) {
            // Created on first use. Two callers racing here could each create a map, and one map's
            // entries would be lost.
            customValues = new HashMap<>();
        }
        // A duplicate key overwrites the earlier value. Storing null keeps the key, but
        // getCustomValue then reads it as absent.
        customValues.put(key, value);
    }

    /**
     * 设置channel
     */
    public static void setChannel(String cnl) {
        // Any null or empty argument yields "novel", so calling setChannel(null) resets the
        // channel rather than clearing it.
        channel = TextUtils.isEmpty(cnl) ? "novel" : cnl;
    }

    public static void trackVipDiscountPopup(String action, String value) {
        // An empty or null value sends nothing, the same guard trackMultiPurchase uses.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("from", "novel");
            extJson.put("type", action);
            // This is the only builder here with page "bookshelf". Its "from" is fixed to "novel"
            // regardless of fromSource.
            extJson.put("page", "bookshelf");
            extJson.put("source", "vip_discount_popup");
            extJson.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statisticsHelper = NovelShelfUtils.getUbc();
        String extValue = statisticsHelper.translateValue(extJson.toString());

        if (statisticsHelper.getUbcManager() != null) {
            statisticsHelper.getUbcManager().onEvent("1022", extValue);
        }
    }
}
