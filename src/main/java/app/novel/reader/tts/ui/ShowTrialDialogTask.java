/*
 * Runs after the delay set by MultiRoleTtsPresenter.onResult and speaks a trial message chosen by
 * multiRole, using the ad variant when it is true, then clears firstShow. If onDismiss has already
 * cleared the flag, nothing is spoken.
 */
package app.novel.reader.tts.ui;

import app.reader.playback.VoicePlayerPresenter;
import app.novel.tts.bridge.GuideTtsHelper;
import com.example.novelaarmerge.R;
import app.novel.jsbridge.NovelSkinUtils;

public class ShowTrialDialogTask implements Runnable {

    public final MultiRoleTtsPresenter presenter;

    public ShowTrialDialogTask(MultiRoleTtsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.firstShow) {
            String message;
            // multiRole must be non-null here, so onResult has to have received index 1 or 2
            // before this runs.
            if (presenter.multiRole) {
                message = NovelSkinUtils.getAppContext().getString(R.string.novel_global_tts_multi_roles_trail_dialog_message_ad);
            } else {
                message = NovelSkinUtils.getAppContext().getString(R.string.novel_global_tts_multi_roles_trail_dialog_message);
            }
            VoicePlayerPresenter.getInstance().sendPlayMessage(GuideTtsHelper.jiliVideoGuideId, message);
            presenter.firstShow = false;
        }
    }
}
