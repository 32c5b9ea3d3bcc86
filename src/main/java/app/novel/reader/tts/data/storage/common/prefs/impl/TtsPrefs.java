package app.novel.reader.tts.data.storage.common.prefs.impl;

/**
 * 听书设置的具名偏好文件：即小说的 TtsPrefs（每个文件名一个实例），听书界面以 getPrefs 取用。
 */
public class TtsPrefs extends app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs {

    public TtsPrefs(String name) {
        super(name);
    }

    public static app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs getPrefs(String name) {
        return getInstance(name);
    }
}
