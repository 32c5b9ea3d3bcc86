/*
 * Handles the outcome of a reward-video ad load. Success opens the reward video screen with the
 * session. Failure reloads the ad while AdRewardState.pendingCount allows, and otherwise shows a
 * sold-out toast.
 */
package app.novel.shelf;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.ad.video.ApiSession;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ResultCallback;
import app.ads.core.NovelAdRepository;
import app.novel.toast.ToastUtil;

public final class AdRewardHandler implements ResultCallback {

    @Override
    public void onFailure() {
        // Each failure spends one retry before it reloads: with pendingCount 2, two failures
        // reload and the third shows the toast.
        int i = AdRewardState.pendingCount;
        if (i > 0) {
            AdRewardState.pendingCount = i - 1;
            NovelAdRepository.instance.loadTtsRewardAd(new AdRewardResultListener(this), new AdRewardCallback(this));
        } else {
            ToastUtil.showToast(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次")
                    .display(false);
        }
    }

    @Override
    public void onSuccess(Object object) {
        ApiSession apiSession = (ApiSession) object;
        // A null session counts as no ad and gets the same toast as running out of retries.
        if (apiSession != null) {
            apiSession.source = 5000;
            Intent intent = new Intent(NovelSkinUtils.getContext(), NovelAdJiliVideoActivity.class);
            // The flag is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity
            // from a context that may not be an Activity.
            intent.addFlags(268435456);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", apiSession);
            intent.putExtra("source_invoke_encourage_video", 5000);
            NovelActivityUtils.startActivity(NovelSkinUtils.getContext(), intent);
        } else {
            ToastUtil.showToast(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次")
                    .display(false);
        }
    }
}
