/*
 * Process-wide holder of text-to-speech statistics. updateFromJson merges values from a JSON
 * payload, and toJson builds a click event for the tts tone page from them.
 */
package app.novel.shelf;

import android.text.TextUtils;

import org.json.JSONObject;

import novel.pay.preview.EventTracking;

public class TtsStatistics {

    public boolean isLegal = true;
    public String ttsSpeaker;

    /**
     * Null or non-JSON input is ignored. isLegal is replaced whenever its key is present, but
     * ttsSpeaker is filled only while it is still empty, so the first non-empty speaker wins.
     */
    public void updateFromJson(Object object) {
        if (object != null && object instanceof JSONObject) {
            JSONObject json = (JSONObject) object;
            if (json.has("isLegal")) {
                isLegal = json.optBoolean("isLegal",true);
            }
            if (json.has("ttsSpeaker")) {
                String source = json.optString("ttsSpeaker", "");
                if (TextUtils.isEmpty(ttsSpeaker)) {
                    ttsSpeaker = source;
                }
            }
        }
    }

    public static TtsStatistics instance;

    /**
     * Created lazily with double-checked locking on the class.
     */
    public static TtsStatistics getInstance() {
        if (instance == null) {
            synchronized (TtsStatistics.class) {
                if (instance == null) {
                    instance = new TtsStatistics();
                }
            }
        }
        return instance;
    }


    public JSONObject toJson() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("type", "click");
            ext.put("page", "ttstone");
            ext.put("from", isLegal ? "novel" : "novel_encode");
            ext.put("value", EventTracking.getFromSource());
            // A null ttsSpeaker makes org.json drop the source key instead of storing null.
            ext.put("source", ttsSpeaker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext;
    }
}
