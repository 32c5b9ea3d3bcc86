package app.reader.playback;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Keeps the reader type the reader last reported with the record-status check message
 * ("record_status_check_message"), for example {"readertype":"nomal"} when the listening mode is
 * left for the normal reader.
 */
public class TtsRoleConstants {
    private static volatile TtsRoleConstants instance;

    /** The reader type from the last message; "" until one arrives. */
    public volatile String readerType = "";

    public static TtsRoleConstants getInstance() {
        if (instance == null) {
            synchronized (TtsRoleConstants.class) {
                if (instance == null) {
                    instance = new TtsRoleConstants();
                }
            }
        }
        return instance;
    }

    /** Reads "readertype" from the JSON message; an empty or malformed message keeps the last type. */
    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            String type = new JSONObject(message).optString("readertype");
            if (!TextUtils.isEmpty(type)) {
                readerType = type;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
