package reader.speed;

import app.reader.ui.TtsController;
import app.reader.tts2.SpeechController;
import app.reader.bridge.ReaderHolder;

public class TtsStateListener implements ReaderHolder.ProgressListener {
    public final TtsMenuPanel ttsController;

    public TtsStateListener(TtsMenuPanel ttsController, RefreshTtsTask refreshTtsTask) {
        this.ttsController = ttsController;
    }

    @Override
    public void onProgressChanged(int state, int extra) {
        // State 2 refreshes the panel and speech state without changing the multi-role flag.
        if (state == 2) {
            TtsMenuPanel.refreshUi(this.ttsController);
            SpeechController.getInstance().refreshState();
            return;
        }
        if (state != 1) {
            // State 3 disables multi-role and unchecks its box when the panel has one. States 4
            // and 5 only disable and redraw.
            if (state != 3) {
                if (state != 4 && state != 5) {
                    return;
                }
                TtsMenuPanel.setMultiRoleEnabledFor(this.ttsController, false);
                TtsMenuPanel.refreshUi(this.ttsController);
                return;
            }
            TtsMenuPanel.setMultiRoleEnabledFor(this.ttsController, false);
            if (TtsMenuPanel.getMultiRoleCheckBox(this.ttsController) != null) {
                TtsMenuPanel.getMultiRoleCheckBox(this.ttsController).setChecked(false);
            }
            SpeechController.getInstance().refreshState();
            return;
        }
        // Remaining reward time falls back to 600 when the preference has never been written.
        int totalLeftTime = (int) TtsController.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_reward_total_left_time", 600L);
        TtsController.getInstance().saveRoleTimeLeft(false, totalLeftTime);
        // State 1 saves the remaining time before enabling multi-role and showing the free-time
        // tip.
        TtsMenuPanel.setMultiRoleEnabledFor(this.ttsController, true);
        int freeTimeLeft = TtsController.getInstance().getFreeTimeLeft(false);
        TtsMenuPanel.showTimeTip(this.ttsController, freeTimeLeft, 103);
        TtsMenuPanel.refreshUi(this.ttsController);
        SpeechController.getInstance().refreshState();
    }
}
