package novel.reader.lite.stats.event;

import android.content.Context;

import java.util.HashMap;

import app.novel.util.AdHelper;

/**
 * Statistics of the lite reader: one event under its ubc id, with type, page, source, from, value
 * and extra params, sent through the app's stat channel. The context is the reporting screen.
 */
public class StatisticReporter {

    public static void sendStatistic(Context context, String ubcId, String type, String page, String source,
                                     String from, String value, HashMap<String, String> params) {
        AdHelper.reportEvent(ubcId, type, page, source, from, value, params);
    }
}
