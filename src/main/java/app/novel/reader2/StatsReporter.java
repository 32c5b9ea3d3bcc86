/*
 * Builds analytics events for the novel home page, shelf, reader and pop-ups as flat JSON objects
 * with keys such as from, page, type, source, value and an optional ext object, then sends them
 * through the UbcStatistics instance from NovelShelfUtils.getUbc(). Each sending method fills its
 * own JSONObject, wraps the serialized string with wrapJson and posts it under event id "420" only
 * when an event logger is present; otherwise the event is dropped. A JSONException while filling
 * is printed, and the partly filled object is still sent. Several methods read shared static state
 * at call time: AdHelper.sLogTag for region, EventTracking.channel and
 * EventTracking.getFromSource().
 */
package app.novel.reader2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.pay.preview.EventTracking;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import ubc.UbcStatistics;

/**
 * 阅读器及书架有关的统计打点辅助类
 */
public abstract class StatsReporter {

    public static String feedTopRegion = "feednovelna_top";


    /**
     * 小说首页 Tab 展现打点
     * subTabFlag: 1001 男生，1002 女生，1003 top，1004 品类，其余为书架
     */
    public static void reportShelfShow(String from, int subTabFlag) {
        JSONObject params = new JSONObject();
        // A null or empty from falls back to "novel"; e.g. reportShelfShow(null, 1002) sends
        // from=novel, page=novel_home, source=novel_girl, type=show.
        if (TextUtils.isEmpty(from)) {
            from ="novel";
        }
        // Any flag outside 1001 to 1004, including 0 or negative values, keeps the default
        // "novel_shelf".
        String subTabFlagString = "novel_shelf";
        switch (subTabFlag) {
            case 1001: subTabFlagString = "novel_boy"; break;
            case 1002: subTabFlagString = "novel_girl"; break;
            case 1003: subTabFlagString = "novel_top"; break;
            case 1004: subTabFlagString = "novel_category"; break;
            default: //shelf 
        }
        try {
            params.put("from", from);
            params.put("page", "novel_home");
            params.put("source", subTabFlagString);
            params.put("type", "show");
        } catch (JSONException e) {
            // A failing put is only printed; the object keeps the keys set before it and is still
            // wrapped and sent below.
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        // With no event logger the call ends here and nothing is retried or kept, the same as in
        // every other method of this class.
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 小说首页切换 Tab 点击打点
     * subTabFlag: 1001 男生，1002 女生，1003 top，1004 品类，其余为推荐
     */
    public static void reportShelfSelected(String from, int subTabFlag) {
        if (TextUtils.isEmpty(from)) {
            from ="novel";
        }
        // Unlike reportShelfShow, unknown flags map to "recommend" here, so the same flag value
        // reports a different source in the two events.
        String source = "recommend";
        switch (subTabFlag) {
            case 1001: source = "novel_boy"; break;
            case 1002: source = "novel_girl"; break;
            case 1003: source = "novel_top"; break;
            case 1004: source = "novel_category"; break;
            default: break;
        }
        // Sending goes through NovelShelfUtils.reportUserEvent instead of the direct "420" path
        // used elsewhere, with the three trailing arguments passed as null.
        NovelShelfUtils.reportUserEvent(from,  "click","shelf_selected",  source, null,null,null);
    }

    /**
     * 书架操作打点，progress 为空时不上传 source
     */
    public static void reportShelfAction(String action, String progress) {
        JSONObject params = new JSONObject();
        try {
            // With progress null or empty the source key is left out rather than sent, so
            // reportShelfAction(a, "") yields only type, page and from.
            if (!TextUtils.isEmpty(progress)){
                params.put("source", progress);
            }
            params.put("type",action);
            params.put("page", "shelf");
            params.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 小说操作打点，ext 中带上 gid，加入书架时另带 region
     */
    public static void reportNovelAction(String action, String pageFrom, String extra, String gid) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", "");
            params.put("type",action);
            params.put("page", pageFrom);
            params.put("from", "novel");
            // org.json's put with a null value removes the key, so a null extra produces no value
            // field and a null gid an ext object without gid.
            params.put("value", extra);
            JSONObject objDdjs = new JSONObject();
            objDdjs.put("gid", gid);
            // Region is attached only for the add_novel action and only when AdHelper.sLogTag is
            // non-empty, so whatever tag is current at call time decides it.
            if("add_novel".equals(action) && !TextUtils.isEmpty(AdHelper.sLogTag)){
                objDdjs.put("region", AdHelper.sLogTag);
            }
            params.put("ext", objDdjs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 通用打点：type、page、source 三项，走 "420" 通道
     */
    public static void report(String type, String page, String source) {
        // All three arguments are stored as given; a null one leaves its key out of the event.
        JSONObject params = new JSONObject();
        try {
            params.put("from", "novel");
            params.put("type", type);
            params.put("page", page);
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 阅读器 7free_error 打点
     */
    public static void reportReaderError(String source) {
        JSONObject params = new JSONObject();
        try {
            params.put("from", "novel");
            params.put("page","reader");
            params.put("source", "7free_error");
            // The caller's argument becomes type while source is fixed to 7free_error; e.g.
            // reportReaderError("timeout") sends page=reader, source=7free_error, type=timeout.
            params.put("type", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * H5 启动展现打点
     * page 为 h5start，type 为 show
     */
    public static void reportH5Start() {
        // Only page and type are set, so this event carries no from or source field.
        JSONObject params = new JSONObject();
        try {
            params.put("page", "h5start");
            params.put("type","show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if (ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 页面点击区域打点
     */
    public static void reportReaderClick(String pageSource, String actionSource) {
        JSONObject params = new JSONObject();
        try {
            // from is taken from EventTracking.getFromSource() when this is called rather than
            // fixed to novel, unlike most events here.
            params.put("from", EventTracking.getFromSource());
            params.put("page",pageSource);
            params.put("source", actionSource);
            params.put("type", "click");
            JSONObject extrasJson = new JSONObject();
            // Region is added whatever AdHelper.sLogTag holds; if it is null, put drops the key
            // and ext is sent as an empty object.
            extrasJson.put("region", AdHelper.sLogTag);
            params.put("ext",extrasJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 阅读器自动阅读设置点击打点，未知类型不上传
     */
    public static void reportAutoSetting(String type) {
        String source = null;
        // Switching on a String throws NullPointerException for a null type; codes 11 and 12 both
        // give autospeed, e.g. "12" sends source=autospeed, and any other code returns before
        // anything is built or sent.
        switch(type) {
            case "13" :
                source = "autospeedvolume";
                break;
            case "9" :
                source = "autostart";
                break;
            case "11" :
                source = "autospeed";
                break;
            case "12" :
                source = "autospeed";
                break;
            default: return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("from", "novel");
            // value is read from the shared EventTracking.channel at send time.
            params.put("value", EventTracking.channel);
            params.put("page","reader");
            params.put("source", source);
            params.put("type", "click");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     *点击评论按钮上传打点
     */
    public static void reportCommentButtonClick() {
        JSONObject params = new JSONObject();
        try {
            params.put("from", "novel");
            params.put("value", EventTracking.channel);
            params.put("page","reader");
            // Same fields as reportReaderTailClick, including the channel read at call time as
            // value; only source differs.
            params.put("source", "commentbutton");
            params.put("type", "click");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     *阅读器尾页点击上传打点
     */
    public static void reportReaderTailClick() {
        JSONObject params = new JSONObject();
        try {
            params.put("from", "novel");
            params.put("value", EventTracking.channel);
            params.put("page","reader");
            params.put("source", "readertail");
            params.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 小说首页展现打点，fromSource 为空时取 novel
     */
    public static void reportNovelHomeShow(String fromSource, String type) {
        JSONObject params = new JSONObject();
        // isFromNovel is true for a null or empty fromSource, which then reports from=novel; the
        // caller's type goes into source while type is always show.
        boolean isFromNovel = TextUtils.isEmpty(fromSource);
        try {
            params.put("from",(isFromNovel? "novel": fromSource));
            params.put("page", "novel_home");
            params.put("source", type);
            params.put("type", "show");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 优惠券提醒弹窗打点
     *
     * @param actionType 动作类型
     * @param actionSource 动作来源
     */
    public static void reportCouponReminder(String actionType,String actionSource) {
        JSONObject params = new JSONObject();
        try {
            // The two arguments fill source and type; page is fixed to coupon_reminder, so one
            // method covers every action on that pop-up.
            params.put("source", actionSource);
            params.put("type",actionType);
            params.put("page","coupon_reminder");
            params.put("from","novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     *新手任务弹框上传统计信息
     */
    public static void reportNewUserTask(String actionType,String pageSource,String actionSource) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", actionSource);
            params.put("type",actionType);
            // Unlike the coupon event, the page comes from the caller, so the same task pop-up can
            // be reported under different pages.
            params.put("page",pageSource);
            params.put("from","novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unwrapped JSON is written to the debug log under newUserTaskUbc before it is wrapped
        // and sent.
        NovelLog.logDebugTagged("newUserTaskUbc",params.toString());

        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if(ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 小说首页上的点击打点（如标题栏的搜索），type 为点了什么
     */
    public static void reportEvent(String from, String type) {
        JSONObject params = new JSONObject();
        try {
            // No source key is set for these home-page clicks; the clicked element arrives as
            // type, and an empty from falls back to novel.
            params.put("from", TextUtils.isEmpty(from) ? "novel" : from);
            params.put("page", "novel_home");
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if (ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 悬浮引导页弹窗上的按钮点击打点，type 为动作，value 为点了哪个按钮
     */
    public static void reportClick(String type, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("from", "novel");
            // Page is fixed to float_guide and the clicked button goes into value; no source key
            // is sent.
            params.put("page", "float_guide");
            params.put("type", type);
            params.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if (ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    /**
     * 书架上书的点击/展示打点，ext 中带上 gid（多本书时为逗号分隔的 gid）
     */
    public static void reportShelfClick(String type, String source, String gid) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", source);
            params.put("type", type);
            params.put("page", "shelf");
            params.put("from", "novel");
            JSONObject ext = new JSONObject();
            // gid is stored in ext as one string exactly as given, with no splitting or checking
            // of its parts.
            ext.put("gid", gid);
            params.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String wrapJsonContent = ubcStatistics.wrapJson(params.toString());
        if (ubcStatistics.getEventLogger() != null) {
            ubcStatistics.getEventLogger().onEvent("420", wrapJsonContent);
        }
    }

    public static void logShelfEvent(String type, String source, String gids) {
        // The gids string becomes the gid field of reportShelfClick unchanged, so both entry
        // points send identical events.
        reportShelfClick(type, source, gids);
    }
}
