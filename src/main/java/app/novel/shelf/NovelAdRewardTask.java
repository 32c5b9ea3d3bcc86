/*
 * Result callback for loading a reward video ad. On failure it retries while
 * ShelfGuideHolder.retryCount is positive and otherwise builds a "reward used up" toast. On
 * success it launches the reward video activity with the session.
 */
package app.novel.shelf;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ads.core.NovelAdRepository;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.toast.ToastUtil;

public final class NovelAdRewardTask implements ResultCallback {
    @Override
    public void onFailure() {
        if (ShelfGuideHolder.retryCount > 0) {
            // Each retry uses up one count and passes fresh callbacks to loadTtsRewardAd; those
            // callbacks route to ShelfGuideHolder.callbacks rather than to this instance.
            ShelfGuideHolder.retryCount--;
            NovelAdRepository.instance.loadTtsRewardAd(new ShelfResultCallback(this), new ShelfOpenCallback(this));
            return;
        }
        ToastUtil.makeText(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次").setIconVisible(false);
    }

    @Override
    public void onSuccess(Object result) {
        ApiSession s = (ApiSession) result;
        if (s != null) {
            s.sourceId = 4000;
            // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
            Intent it = new Intent(NovelSkinUtils.getContext(), NovelAdJiliVideoActivity.class).addFlags(268435456);
            it.putExtra("no_ad_invoke_encourage_video_data_info", s);
            it.putExtra("source_invoke_encourage_video", 4000);
            NovelActivityUtils.startActivityForResult(NovelSkinUtils.getContext(), it);
            return;
        }
        ToastUtil.makeText(NovelSkinUtils.getContext(), "本次福利已抢光，请再试一次").setIconVisible(false);
    }
}
