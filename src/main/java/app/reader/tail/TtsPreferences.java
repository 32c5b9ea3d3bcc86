/*
 * Keeps text-to-speech preferences as strings in the reader host's settings and loads voice lists
 * into VoicePlayManager. Integer values are written as decimal strings and read back with
 * Integer.parseInt. loadTtsConfig runs three host queries in order: the default speaker, then the
 * speaker list, then the voice configs. A fresh host is looked up before each query.
 */
package app.reader.tail;

import android.text.TextUtils;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.bridge.AppRuntime;
import app.reader.bridge.ReaderHolder;
import app.reader.callback.ReaderHost;
import app.reader.menu.ReaderHelper;

public abstract class TtsPreferences {
    public static boolean loaded = false;
    public static int lastSpeaker = -1;
    public static int configCount = 0;

    public static int readInt(String key, int defaultValue) {
        ReaderHost host = (ReaderHost) ReaderHolder.instance;
        if (host != null) {
            // A stored value that is not a decimal integer makes parseInt throw
            // NumberFormatException to the caller.
            return Integer.parseInt(host.settings.getString(key, String.valueOf(defaultValue)));
        }
        return 0;
    }

    public static boolean writeString(String key, String value) {
        ReaderHost host = (ReaderHost) ReaderHolder.instance;
        // Writes only when the value differs from what is stored. The result is true only when a
        // write happened, so saving an unchanged value returns false.
        if (host != null && !TextUtils.equals(value, host.settings.getString(key, ""))) {
            host.settings.putString(key, value);
            return true;
        }
        return false;
    }

    /**
     * The host that answers the voice config queries: the open reader's, or else the app's reader
     * host (the listening page may load the voices before a reader page is up).
     */
    private static app.reader.bridge.ReaderHost configHost() {
        app.reader.bridge.ReaderHost host = ReaderHelper.getReaderHost();
        if (host == null && AppRuntime.getAppContext() != null) {
            host = app.reader.bridge.ReaderManager.getInstance(AppRuntime.getAppContext()).launcher;
        }
        return host;
    }

    public static void loadTtsConfig() {
        try {
            String mrConfigJson = null;
            app.reader.bridge.ReaderHost host = configHost();
            mrConfigJson = host == null ? null : (String) host.query("GET_LEGAL_READER_MR_TTS_CONFIG", null);
            // A missing or unparsable default-speaker answer throws here. The outer catch then
            // skips the two list loads, and loaded stays false.
            JSONObject mrConfig = new JSONObject(mrConfigJson);
            VoicePlayManager.defaultSpeaker = TtsVoiceConfig.fromJson(mrConfig);
            host = configHost();
            String legalTtsConfigJson = host == null ? null : (String) host.query("GET_LEGAL_READER_TTS_CONFIG", null);
            try {
                JSONArray legalTtsConfigArray = new JSONArray(legalTtsConfigJson);
                // The speaker list is cleared only when the new array is non-empty, so an empty
                // array keeps the previous speakers. Elements that are not objects are skipped.
                if (legalTtsConfigArray.length() > 0) {
                    VoicePlayManager.getSpeakers().clear();
                    for (int i = 0; i < legalTtsConfigArray.length(); i++) {
                        JSONObject legalTtsConfig = legalTtsConfigArray.optJSONObject(i);
                        if (legalTtsConfig != null) {
                            TtsVoiceConfig voiceConfig = TtsVoiceConfig.fromJson(legalTtsConfig);
                            if (voiceConfig != null) {
                                VoicePlayManager.getSpeakers().add(voiceConfig);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            host = configHost();
            String ttsConfigJson = host == null ? null : (String) host.query("GET_ENCODE_READER_TTS_CONFIG", null);
            try {
                JSONArray ttsConfigArray = new JSONArray(ttsConfigJson);
                if (ttsConfigArray.length() > 0) {
                    // Entries are appended to the list VoicePlayManager already holds; nothing is
                    // cleared first.
                    for (int i = 0; i < ttsConfigArray.length(); i++) {
                        JSONObject ttsConfig = ttsConfigArray.optJSONObject(i);
                        if (ttsConfig != null) {
                            TtsVoiceConfig voiceItem = TtsVoiceConfig.fromJson(ttsConfig);
                            if (voiceItem != null) {
                                VoicePlayManager.getVoiceConfigs().add(voiceItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set once the default speaker has loaded, even if one or both list loads failed.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSpeaker() {
        return readInt("speaker", -1);
    }

    public static int getSpeed() {
        return readInt("speed", 5);
    }

    public static boolean setTypeOne(boolean value) {
        // true is stored as "1" and false as "2". For example, setTypeOne(true) followed by
        // isTypeOne() reads 1 and returns true.
        return writeString("type", String.valueOf(value ? 1 : 2));
    }

    public static boolean isTypeOne() {
        // An unset key reads its default of 2, so isTypeOne is false until true has been saved.
        return readInt("type", 2) == 1;
    }

    public static boolean setOfflineTypeOne(boolean value) {
        return writeString("muti_offline_type", String.valueOf(value ? 1 : 2));
    }

    public static boolean isOfflineTypeOne() {
        return readInt("muti_offline_type", 2) == 1;
    }

    /** 多角色（低音色一档）存为 type 1，标准音色为 type 2。 */
    public static boolean setMultiRoleFlag(boolean value) {
        // Writes the same type key as setTypeOne and setAiSpeakerEnabled, so whichever of them
        // runs last decides the value.
        return setTypeOne(value);
    }

    /** 多角色选择另存的那一份（muti_offline_type），关掉 AI 朗读时按它恢复。 */
    public static boolean isMultiRoleSaved() {
        // Reads the key that setOfflineTypeOne writes, which is separate from type.
        return isOfflineTypeOne();
    }

    /** 打开 AI 角色时关掉 AI 音色偏好（type 回到 2）。 */
    public static boolean setAiSpeakerEnabled(boolean value) {
        return setTypeOne(value);
    }
}
