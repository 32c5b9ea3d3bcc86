/*
 * Reacts to the free-TTS reward dialog. Showing it schedules the spoken repopup tip through
 * ShowDialogTask after 300 ms, retry rechecks network and sync, and ready loads the reward ad.
 * Cancel and dismiss do nothing.
 */
package app.novel.reader.tts.ui;

import app.ads.core.NovelAdRepository;
import app.novel.data.TtsFreeEntity;
import app.tone.callback.ToneDialogCallback;
import app.novel.ad.reward.RewardChainHolderAlt;
import app.novel.ad.reward.RewardEndTask;
import app.novel.ad.reward.RewardResultTask;
import app.reader.tts.TtsReaderTracker;
import app.novel.reader2.ReaderMenuManager;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

public class TtsRewardPresenter implements ToneDialogCallback {

    public final TtsFreeEntity model;

    public TtsRewardPresenter(TtsFreeEntity model) {
        this.model = model;
    }

    @Override
    public void onResult(Object query) {
        NovelShelfUtils.postDelayed(new ShowDialogTask(this), 300);
        TtsReaderTracker.getInstance().reportPopupShow();
    }

    @Override
    public void onStateChanged(boolean selected) {

    }

    @Override
    public void onRetry() {
        // A null model skips the sync, but the retry is still reported.
        if (model != null) {
            ReaderMenuManager.getInstance(NovelSkinUtils.getAppContext()).checkNetworkAndSync("memberReaderTTSReward");
        }
        TtsReaderTracker.getInstance().reportRetry();
    }

    @Override
    public void onReady() {
        if (model != null) {
            // retryNum is copied into the shared holder before the load starts; the exposure below
            // is reported even when model is null.
            RewardChainHolderAlt.rewardCount = model.retryNum;
            NovelAdRepository.INSTANCE.loadTtsRewardAd(new RewardResultTask(), new RewardEndTask());
        }
        TtsReaderTracker.getInstance().reportAdExposure("novel", "click", "afd",
                "1429", "tts_free", null, null, null);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
