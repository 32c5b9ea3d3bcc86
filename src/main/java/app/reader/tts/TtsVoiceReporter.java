/*
 * Sends voice diagnostics as raw JSON text through StatLogger. Each record has a fixed module and
 * step, plus caller-supplied code and info, and a lazily created singleton gives access.
 */
package app.reader.tts;

import org.json.JSONObject;

import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.StatLogger;

/** Voice-subsystem reporter. */
public class TtsVoiceReporter {

    public static TtsVoiceReporter instance;

    /**
     * Double-checked creation under the class lock keeps two racing threads from each constructing
     * an instance.
     */
    public static TtsVoiceReporter getInstance() {
        if (instance == null) {
            synchronized (TtsVoiceReporter.class) {
                if (instance == null) {
                    instance = new TtsVoiceReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Voice disabled.
     */
    public void reportVoiceDisable(String msg, String extInfo) {

        // Any exception from put is swallowed, so the JSON built so far is still sent. extInfo
        // goes to code, and msg goes to info.
        JSONObject json = new JSONObject();
        try {
            json.put("module", "tts_voice_disable");
            json.put("code", extInfo);
            json.put("step", "disable");
            json.put("info", msg);
        } catch (Exception e) {
            // no-op
        }
        StatLogger.getInstance().sendRaw(json.toString());
    }

    /**
     * Voice duration.
     */
    public void reportVoiceDuration(String totalSeg, String extInfo) {
        // totalSeg is stored in info as given, so its unit and format come from the caller.
        JSONObject json = new JSONObject();
        try {
            json.put("module", "tts_voice_duration");
            json.put("code", extInfo);
            json.put("step", "duration");
            json.put("info", totalSeg);
        } catch (Exception e) {
            // no-op
        }
        StatLogger.getInstance().sendRaw(json.toString());
    }
}
