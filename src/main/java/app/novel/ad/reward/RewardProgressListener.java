/*
 * Listener installed by showRewardVideo; when progress reports a max of 1 it restores and restarts
 * the voice, ignoring remain and the manager it was built with.
 */
package app.novel.ad.reward;

import app.reader.callback.ProgressListener;
import app.reader.playback.VoicePlayerPresenter;

public class RewardProgressListener implements ProgressListener {
    public RewardProgressListener(RewardManager rewardManager) {
    }

    @Override
    public void onProgressChanged(int max, int remain) {
        if (max == 1) {
            VoicePlayerPresenter.getInstance().restoreAndStartVoice();
        }
    }
}
