package sdk.sdk.reader.ui.common;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import ubc.UbcStatistics;

/**
 * Host side of the reader's performance events: remembers when the reader started for which book,
 * and reports each later stage (e.g. "load_chapter") with its cost on the reader performance event,
 * the same event id the reader status report uses.
 */
public class PerformanceTracker {
    public static final String PERFORMANCE_EVENT_ID = "580";

    public static long startBookId = -1L;
    public static long startTimeMillis = -1L;

    /** The reader reported its start: book, start time in ms (as text), and three detail values. */
    public static void onStartReader(long bookId, String startTime, String data1, String data2, String data3) {
        startBookId = bookId;
        try {
            startTimeMillis = TextUtils.isEmpty(startTime) ? System.currentTimeMillis() : Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            startTimeMillis = System.currentTimeMillis();
        }
        reportStage("start_reader", String.valueOf(bookId), data1, data2, data3, null);
    }

    /** Sends one stage: its name, the book id (text), two values and optional extra values. */
    public static void reportStage(String stage, String bookId, String value1, String value2, String extra1, String extra2) {
        JSONObject object = new JSONObject();
        try {
            object.put("from", "novel");
            object.put("type", stage);
            object.put("value", value1);
            JSONObject ext = new JSONObject();
            ext.put("gid", bookId);
            ext.put("detail", value2);
            if (extra1 != null) {
                ext.put("extra1", extra1);
            }
            if (extra2 != null) {
                ext.put("extra2", extra2);
            }
            if (startTimeMillis > 0) {
                ext.put("since_start", System.currentTimeMillis() - startTimeMillis);
            }
            object.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        if (ubcStatistics != null && ubcStatistics.getUbcManager() != null) {
            ubcStatistics.getUbcManager().onEvent(PERFORMANCE_EVENT_ID, ubcStatistics.translateValue(object.toString()));
        }
        NovelLog.logDebugTagged("NovelPerformanceUbc", "stage: " + object);
    }
}
