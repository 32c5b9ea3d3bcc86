/*
 * Callback for the RewardChainHolderAlt chain. On failure it retries the reward ad load while
 * rewardCount lasts; on success it opens the video activity with the loaded session. Its load
 * passes RewardDataTask and ShowRewardTask, and both route back to
 * RewardChainHolderAlt.rewardFlow, so the counter bounds the loop.
 */
package app.novel.ad.reward;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ads.core.NovelAdRepository;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.toast.ToastUtil;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;

public final class RewardPlayer implements ResultCallback {

    @Override
    public void onFailure() {
        int i = RewardChainHolderAlt.rewardCount;

        // Each failure spends one retry: with rewardCount 2, two more loads are tried and the
        // third failure shows the toast.
        if (i > 0) {
            RewardChainHolderAlt.rewardCount = i - 1;
            NovelAdRepository.instance.loadTtsRewardAd(new RewardDataTask(this), new ShowRewardTask(this));
        } else {
            ToastUtil.showToast(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次").show(false);
        }

    }

    @Override
    public void onSuccess(Object data) {
        ApiSession sessionData = (ApiSession) data;

        if (sessionData != null) {
            // Sets the duration to 6000 and sends the same value as the source extra.
            sessionData.duration = 6000;
            Intent intent = new Intent(NovelSkinUtils.getContext(), NovelAdJiliVideoActivity.class).addFlags(268435456);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", sessionData);
            intent.putExtra("source_invoke_encourage_video", 6000);
            NovelActivityUtils.startActivity(NovelSkinUtils.getContext(), intent);
            // When the reader's play state is PAUSE_PLAYING, the voice presenter is also called
            // through onNetworkError.
            if (ReaderPlayer.getInstance().playState == PlayState.PAUSE_PLAYING) {
                VoicePlayerPresenter.getInstance().onNetworkError();
            }
        } else {
            ToastUtil.showToast(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
