package novelhost.core.module.util.tts.config;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * The speech model lists from the server config, kept in the reader prefs: json arrays of
 * {"model_name": ...}. The primary list is used for the preferred voice, the default list otherwise;
 * "" when not configured.
 */
public class TtsModelConfig {
    public static final String KEY_PRIMARY_MODEL_LIST = "key_tts_primary_model_list";
    public static final String KEY_DEFAULT_MODEL_LIST = "key_tts_default_model_list";

    public static String getPrimaryModelList() {
        return NovelSpHelper.getInstance("NOVEL_SP_READER").getString(KEY_PRIMARY_MODEL_LIST, "");
    }

    public static String getDefaultModelList() {
        return NovelSpHelper.getInstance("NOVEL_SP_READER").getString(KEY_DEFAULT_MODEL_LIST, "");
    }

}
