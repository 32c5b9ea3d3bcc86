package novelreader.sdk.api.service.stat.log.tts.upload;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the speech (TTS) step reports: type, error code, step, message and extra values. The
 * latest reports are kept (at most MAX_KEPT) and each one is logged.
 */
public class TtsStatReporter {
    private static final String TAG = "TtsStat";
    public static final int MAX_KEPT = 50;
    private static volatile TtsStatReporter instance;

    private final List<JSONObject> reports = new ArrayList<>();

    public static TtsStatReporter getInstance() {
        if (instance == null) {
            synchronized (TtsStatReporter.class) {
                if (instance == null) {
                    instance = new TtsStatReporter();
                }
            }
        }
        return instance;
    }

    public synchronized void report(String type, String errorCode, String step, String message, JSONObject extra) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", type);
            report.put("errno", errorCode);
            report.put("step", step);
            report.put("msg", message);
            if (extra != null) {
                report.put("ext", extra);
            }
            report.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        if (reports.size() >= MAX_KEPT) {
            reports.remove(0);
        }
        reports.add(report);
        Log.d(TAG, report.toString());
    }

}
