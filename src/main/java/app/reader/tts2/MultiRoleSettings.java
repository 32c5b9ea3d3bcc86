package app.reader.tts2;

import android.text.TextUtils;

import app.reader.menu.ReaderHelper;
import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.ui.ReaderController;

/**
 * Whether AI multi-role reading is offered for the chapter being read. The host answers from the
 * chapter's server data (its multi-role info, kept per chapter id); the VIP and free-time checks
 * are made by the callers on top of this.
 */
public class MultiRoleSettings {
    public static volatile MultiRoleSettings instance;

    public static MultiRoleSettings getInstance() {
        if (instance == null) {
            synchronized (MultiRoleSettings.class) {
                if (instance == null) {
                    instance = new MultiRoleSettings();
                }
            }
        }
        return instance;
    }

    /** False without an open chapter, or when the host does not answer "true". */
    public boolean isMultiRoleEnabled() {
        ReaderController reader = ReaderHelper.getReader();
        String chapterId = reader != null ? reader.getChapterId() : null;
        if (TextUtils.isEmpty(chapterId)) {
            return false;
        }
        return Boolean.parseBoolean(VoiceMessenger.getInstance().isSupportTtsMultiRoles(chapterId));
    }
}
