package novel.sdk.story.common.tts.engine;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * The TTS experiment switch, read from the TTS preferences ("NOVEL_SP_TTS"; 1 = on).
 */
public class TtsManager {

    public static final String PREFS_NAME = "NOVEL_SP_TTS";
    public static final String KEY_AB_TEST = "tts_abtest";

    public static volatile TtsManager instance;

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    public boolean isAbTestEnabled() {
        return NovelSpHelper.getPrefs(PREFS_NAME).getInt(KEY_AB_TEST, 0) == 1;
    }

}
