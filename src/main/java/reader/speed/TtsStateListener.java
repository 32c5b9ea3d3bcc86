/*
 * Reacts to progress state codes by updating the TonePanel's multi-role controls and refreshing
 * the VoicePlayerPresenter; the extra argument is not read.
 */
package reader.speed;

import app.reader.ui.TtsController;
import app.reader.playback.VoicePlayerPresenter;
import app.reader.callback.ProgressListener;

public class TtsStateListener implements ProgressListener {
    public final TonePanel ttsController;

    public TtsStateListener(TonePanel ttsController, RefreshTtsTask refreshTtsTask) {
        this.ttsController = ttsController;
    }

    @Override
    public void onProgressChanged(int state, int extra) {
        // State 2 only refreshes the panel and presenter. States 4 and 5 disable multi-role and
        // refresh the panel. State 3 disables it and unchecks the switch. Codes other than these
        // and 1 are ignored.
        if (state == 2) {
            TonePanel.refreshPanel(this.ttsController);
            VoicePlayerPresenter.getInstance().refreshState();
            return;
        }
        if (state != 1) {
            if (state != 3) {
                if (state != 4 && state != 5) {
                    return;
                }
                TonePanel.setPanelMultiRoleEnabled(this.ttsController, false);
                TonePanel.refreshPanel(this.ttsController);
                return;
            }
            TonePanel.setPanelMultiRoleEnabled(this.ttsController, false);
            // The null check covers a panel that has no multi-role switch.
            if (TonePanel.getMultiRoleSwitch(this.ttsController) != null) {
                TonePanel.getMultiRoleSwitch(this.ttsController).setChecked(false);
            }
            VoicePlayerPresenter.getInstance().refreshState();
            return;
        }
        // For state 1, the total left time is read from the NOVEL_SP_READER preferences,
        // defaulting to 600 when absent. It is saved before multi-role is enabled and started with
        // the free time left.
        int totalLeftTime = (int) TtsController.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_reward_total_left_time", 600L);
        TtsController.getInstance().saveRoleTimeLeft(false, totalLeftTime);
        TonePanel.setPanelMultiRoleEnabled(this.ttsController, true);
        int freeTimeLeft = TtsController.getInstance().getFreeTimeLeft(false);
        TonePanel.startPanelRoleTts(this.ttsController, freeTimeLeft, 103);
        TonePanel.refreshPanel(this.ttsController);
        VoicePlayerPresenter.getInstance().refreshState();
    }
}
