/*
 * Callback for the RewardChainHolder chain. It matches RewardPlayer except for its values and
 * listeners: failures reload the ad through RewardStopTask and RewardRetryTask while
 * RewardChainHolder.rewardCount is above 0, and a loaded session opens the video activity.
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

public final class RewardPlayerAlt implements ResultCallback {

    @Override
    public void onFailure() {
        int i = RewardChainHolder.rewardCount;

        // The counter is lowered before the load starts, so a failure reported through
        // RewardRetryTask sees the lowered value, and the loop ends at 0.
        if (i > 0) {
            RewardChainHolder.rewardCount = i - 1;
            NovelAdRepository.instance.loadTtsRewardAd(new RewardStopTask(this), new RewardRetryTask(this));
        } else {
            ToastUtil.showToast(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次").show(false);
        }

    }

    @Override
    public void onSuccess(Object object) {
        ApiSession apiSession = (ApiSession) object;

        if (apiSession != null) {
            // Uses 7000 for both the duration and the source extra and, unlike RewardPlayer,
            // leaves the voice presenter untouched.
            apiSession.duration = 7000;
            Intent intent = new Intent(NovelSkinUtils.getContext(), NovelAdJiliVideoActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", apiSession);
            intent.putExtra("source_invoke_encourage_video", 7000);
            NovelActivityUtils.startActivity(NovelSkinUtils.getContext(), intent);
        } else {
            ToastUtil.showToast(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
