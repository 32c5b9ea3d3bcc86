/*
 * When run, sends a multi-role TTS trial prompt to the voice player under the guide id
 * multiEndGuideId. The role type chooses which message is sent.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import app.novel.tts.bridge.GuideTtsHelper;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.jsbridge.NovelSkinUtils;

public class TtsTrailDialogRunnable implements Runnable {
    public final int roleType;

    public TtsTrailDialogRunnable(NovelCoreReaderManagerCallbackImpl impl, int roleType) {
        this.roleType = roleType;
    }

    @Override // java.lang.Runnable
    public void run() {
        // role type 1 picks the ad message, 2 the plain one; any other type shows nothing
        boolean isMulti = true;
        int i = this.roleType;
        if (i != 1) {
            if (i == 2) {
                isMulti = false;
            } else {
                return;
            }
        }
        // The text is resolved from the app context when the runnable executes, not when it is
        // built.
        String msg = NovelSkinUtils.getAppContext().getString(isMulti ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad : R.string.novel_global_tts_multi_roles_trail_dialog_message);
        VoicePlayerPresenter.getInstance().sendPlayMessage(GuideTtsHelper.multiEndGuideId, msg);
    }
}
