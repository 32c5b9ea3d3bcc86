/*
 * Reacts to a multi-role TTS dialog: the chosen index sets multiRole and schedules a spoken trial
 * prompt, the buttons drive a pending video task's progress and reward-ad loading, and a dismissal
 * may report a network error. firstShow is shared with ShowTrialDialogTask. onResult sets it, and
 * whichever runs first, the delayed task or onDismiss, clears it. So the prompt is spoken at most
 * once per onResult, and the first dismissal after onResult is swallowed.
 */
package app.novel.reader.tts.ui;

import android.app.Activity;
import app.novel.reader.util.NovelUtils;
import app.ads.core.NovelAdRepository;
import app.reader.callback.ProgressListener;
import app.novel.data.RoleModel;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.tts.bridge.ReaderMessenger;
import app.tone.callback.ToneDialogCallback;
import app.tone.callback.ToneViewCallback;
import app.novel.ad.reward.RewardChainHolder;
import app.novel.ad.reward.RewardCloseTask;
import app.novel.ad.reward.RewardDataHandler;
import app.reader.tts.TtsReaderTracker;
import app.novel.reader2.ReaderMenuManager;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

public class MultiRoleTtsPresenter implements ToneDialogCallback {

    public RoleModel roleData;
    public boolean firstShow = true;
    /**
     * Null until onResult receives index 1 (true) or 2 (false); any other index leaves the
     * previous value.
     */
    public Boolean multiRole;

    public MultiRoleTtsPresenter(Activity activity, RoleModel roleData) {
        this.roleData = roleData;
    }

    @Override
    public void onResult(Object query) {
        // query must be an Integer; the index is also stored globally for the pending video task.
        Integer index = (Integer) query;
        NovelUtils.pendingVideoIndex = index;
        if (index.intValue() == 1) {
            multiRole = true;
        } else {
            if (index.intValue() == 2) {
                multiRole = false;
            }
        }
        firstShow = true;
        // Example: if the dialog is dismissed 500 ms after onResult, onDismiss clears firstShow,
        // so this task fires at 1500 ms and speaks nothing.
        NovelShelfUtils.postDelayed(new ShowTrialDialogTask(this), 1500);
        TtsReaderTracker.getInstance().reportPopupShow();
    }

    @Override
    public void onStateChanged(boolean selected) {

    }

    @Override
    public void onRetry() {
        ProgressListener pending = NovelUtils.pendingVideoTask;
        if (pending != null) {
            pending.onProgressChanged(5, 0);
        }
        if (roleData != null) {
            ReaderMenuManager.getInstance(NovelSkinUtils.getAppContext()).checkNetworkAndSync("memberReaderTTS");
        }
        TtsReaderTracker.getInstance().reportRetry();
    }

    @Override
    public void onReady() {
        ProgressListener pending = NovelUtils.pendingVideoTask;
        if (pending != null) {
            pending.onProgressChanged(4, 0);
        }
        if (roleData != null) {
            // The retry count is copied into the shared holder before the ad load starts.
            RewardChainHolder.rewardCount = roleData.retryNum;
            NovelAdRepository.INSTANCE.loadMultiRolesRewardAd(new RewardDataHandler(), new RewardCloseTask());
        }
        TtsReaderTracker.getInstance().reportAdExposure("novel", "click", "afd",
                "1429", "tts_multi", null, null, null);
    }

    @Override
    public void onCancel() {
        ToneViewCallback player = ReaderPlayer.getInstance().player;
        if (player != null) {
            player.setPlayState(PlayState.REFRESHING);
        }
        // With a pending task, cancel reports progress code 3 and resets the shared task to null
        // and the index to -1; without one, the dialog close is broadcast instead.
        ProgressListener pending = NovelUtils.pendingVideoTask;
        if (pending != null) {
            pending.onProgressChanged(3, 0);
            NovelUtils.pendingVideoTask = null;
            NovelUtils.pendingVideoIndex = -1;
        } else {
            ReaderMessenger.getInstance().sendMessage("READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE", null);
        }
    }

    @Override
    public void onDismiss() {
        if (firstShow) {
            firstShow = false;
            return;
        }
        VoicePlayerPresenter.getInstance().onNetworkError();
    }
}
