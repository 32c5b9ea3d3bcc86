/*
 * Collects reader start-up and page timing into static fields and reports them as statistics. init
 * records a start time, and reportStartReader later turns it into a duration and clears it.
 * reportPageDuration depends on pageStartTime being set by other code. The error, page and
 * velocity reports add common params and send event "580" only when a UBC manager exists. Start
 * and perf reports run through NovelShelfUtils.executeDefault.
 */
package app.novel.reader2;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.ads.core.NovelReportUtils;
import novel.pay.preview.EventTracking;
import core.sdk.base.common.config.NovelRuntime;
import ubc.UbcStatistics;
import app.novel.shelf.NovelShelfUtils;
import novel.web.jsbridge.NovelJsInterface;

public abstract class ReaderPerfStats {

    /**
     * Static, so it stays true only until the first addBootInfo call in the process.
     */
    public static boolean coldBoot = true;
    public static int chapterIndex = -1;
    /**
     * A value of -1 means no start is pending; reportStartReader resets it to -1 after each
     * report.
     */
    public static long startTime = -1;
    /**
     * A value of -1 makes reportPageDuration skip; each recorded start is reported at most once.
     */
    public static long pageStartTime = -1;
    public static boolean forceUpdate = false;
    public static boolean useCache = false;

    public static void init() {
        forceUpdate = false;
        BookInfo info = app.novel.reader.ReaderManager.getInstance().mCurrentBook;
        // For a hijacked book with a recorded JS action time, timing starts from that action
        // rather than from now, so the duration includes the time before init.
        if (info != null && info.hijack && NovelJsInterface.lastActionTime > 0) {
            startTime = NovelJsInterface.lastActionTime;
        } else {
            startTime = System.currentTimeMillis();
            if (NovelLog.debugEnabled)
                Log.d("--xyl--duration--", "-0-初始化--" + startTime);
        }
    }

    public static JSONObject addBootInfo(JSONObject jo) {
        // A null input gets a fresh object. Any exception stops the filling early, and the partly
        // filled object is still returned.
        if (jo == null) jo = new JSONObject();
        try {
            jo.put("cold_boot", coldBoot ? 1 : 0);
            // Clearing the flag right after it is written makes only the first caller report
            // cold_boot as 1.
            coldBoot = false;
            jo.put("forceUpdate", forceUpdate ? 1 : 0);
            jo.put("fromaction", EventTracking.getFromSource());
            jo.put("useCache", useCache ? 1 : 0);
            jo.put("chapterIndex", chapterIndex);
            jo.put("network", NovelReportUtils.getNetworkType(NovelRuntime.getContext()));//功能打点 网络类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     *
     * 阅读器加载异常打点
     */
    public static void reportReadError(String error, String msg, String gid, String cid){
        JSONObject sendStatistics = new JSONObject();
        try {
            sendStatistics.put("from", "novel");
            sendStatistics.put("type", "error");
            JSONObject obj = new JSONObject();
            obj.put("errno", error);
            obj.put("error_msg", msg);
            obj.put("gid", gid);
            obj.put("cid", cid);
            // Here ext is a nested JSON object, while the page and velocity reports store ext as a
            // string.
            sendStatistics.put("ext", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String log = ubcStatistics.addCommonParams(sendStatistics.toString());
        // With no UBC manager the event is dropped, but the debug log below still runs.
        if(ubcStatistics.getUbcManager() != null) {
            ubcStatistics.getUbcManager().onEvent("580", log);
        }
        NovelLog.logDebugTagged("NovelPerformanceUbc","read error: "+sendStatistics.toString());
    }

    public static void reportStartReader(long time, String gid, String cid, String flags, String state) {
        // The duration stays -1 when init has not run or the start was already consumed. Example:
        // startTime 1000 and time 1800 give the params "800". A second call without init reports
        // "-1".
        long duration = -1;
        if (startTime != -1) {
            duration = time - startTime;
        }
        startTime = -1;
        String params = duration + "";
        ReaderStartStatRunnable runnable = new ReaderStartStatRunnable("start_reader", params, gid, cid, flags, state);
        NovelShelfUtils.executeDefault(runnable, "readerPerfUbc",3);
        if (NovelLog.debugEnabled)
            Log.d("--xyl--", "打点了，-startTime--" + System.currentTimeMillis() + "-duration--" + duration);
    }

    public static void reportPageDuration(long pageEndTime, String page, String ext) {
        // This check, with the reset below, means a page start yields at most one report.
        if (pageStartTime == -1) return;
        long duration = pageEndTime - pageStartTime;
        pageStartTime = -1;
        JSONObject sendStatistics = new JSONObject();
        try {
            // The value is NovelHomeActivity.ubcValue except for the "novel_detail" page, which
            // uses ext. A hijacked book then overrides both from and value.
            sendStatistics.put("value", !TextUtils.equals("novel_detail", page) ? NovelHomeActivity.ubcValue : ext);
            sendStatistics.put("from", "novel");

            BookInfo info = app.novel.reader.ReaderManager.getInstance().mCurrentBook;
            if (info != null && info.hijack) {
                sendStatistics.put("from", "novel_hijack");
                sendStatistics.put("value", page);
            }
            sendStatistics.put("page", page);
            sendStatistics.put("source", "start");
            JSONObject object = new JSONObject();
            object.put("duration", duration);
            sendStatistics.put("ext", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String log = ubcStatistics.addCommonParams(sendStatistics.toString());
        if(ubcStatistics.getUbcManager() != null) {
            ubcStatistics.getUbcManager().onEvent("580", log);
        }
    }

    public static void reportReaderVelocity(String type, String source, String duration, String gid, String cid){
        JSONObject sendStatistics = new JSONObject();
        try {
            sendStatistics.put("from", EventTracking.getFromSource());
            sendStatistics.put("value", EventTracking.channel);
            sendStatistics.put("type", type);
            sendStatistics.put("source", source);
            JSONObject object = new JSONObject();
            object.put("duration", duration);
            object.put("gid", gid);
            object.put("cid", cid);
            sendStatistics.put("ext", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String log = ubcStatistics.addCommonParams(sendStatistics.toString());
        if(ubcStatistics.getUbcManager() != null) {
            ubcStatistics.getUbcManager().onEvent("580", log);
        }
        NovelLog.logDebugTagged("ReaderStart","reader velocity:"+sendStatistics.toString());
    }

    public static void reportReaderPerf(String flag, String url, String state, String source, String duration, String ext) {
        // The six strings go to the runnable in its constructor order, with no timing of its own.
        ReaderStartStatRunnable runnable = new ReaderStartStatRunnable(flag, url, state, source, duration, ext);
        NovelShelfUtils.executeDefault(runnable, "readerPerfUbc",3);
    }

}
