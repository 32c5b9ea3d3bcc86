/*
 * Ignores the result value and either opens the reward video on the presenter's activity, when the
 * reward manager allows it, or starts TTS playback directly.
 */
package app.novel.reader.tts.ui;

import app.reader.playback.VoicePlayerPresenter;
import app.novel.lib.feature.tts.global.dialog.Callback;
import app.novel.ad.reward.RewardManager;

public class TtsPermissionCallback extends Callback<Object> {

    public final ReaderTtsPresenter presenter;

    public TtsPermissionCallback(ReaderTtsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object query) {
        if (RewardManager.getInstance().canPlayReward(true)) {
            // presenter.view must be non-null here.
            RewardManager.getInstance().showRewardVideo(presenter.view.getActivity());
        } else {
            VoicePlayerPresenter.getInstance().startPlay();
        }
    }
}
