/*
 * Speaks the reward repopup tip through the voice player under the guide id when reward info is
 * loaded; with no reward info it does nothing.
 */
package app.novel.reader.tts.ui;

import app.reader.playback.VoicePlayerPresenter;
import app.novel.tts.bridge.GuideTtsHelper;
import app.novel.ad.reward.RewardManager;

public class ShowDialogTask implements Runnable {

    public ShowDialogTask(TtsRewardPresenter presenter) {
    }

    @Override
    public void run() {
        RewardManager mRewardManager = RewardManager.getInstance();
        if (mRewardManager.rewardInfo != null) {
            VoicePlayerPresenter.getInstance().sendPlayMessage(GuideTtsHelper.jiliVideoGuideId, mRewardManager.rewardInfo.repopupSoundTip);
        }
    }
}
