/*
 * Handles the outcome of a reward-video ad load: a session opens the full-screen video activity,
 * and a failure retries the same kind of load while the request's retry counter allows it. Retry
 * loads use tasks whose failure path calls the request's callback again, so with the default
 * callback onFailure runs again until retriesLeft reaches zero. After that the counter goes back
 * to maxRetries and a toast reports the failure.
 */
package app.ad.reward.task.player.jili.request;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import ad.feed.model.AdRequestParams;
import app.ads.core.NovelAdRepository;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ToastUtil;

public class RewardVideoLoader implements ResultCallback<ApiSession> {
    public final RewardRequest owner;

    @Override
    public void onSuccess(ApiSession onParse) {
        boolean isEqual;
        // Skips the launch when the video activity is already on top, so a late result does not
        // stack a second player.
        Activity topActivity = NovelShelfUtils.getTopActivity();
        if (topActivity != null && TextUtils.equals(topActivity.getClass().getName(), NovelAdJiliVideoActivity.class.getName())) {
            isEqual = true;
        } else {
            isEqual = false;
        }
        if (isEqual) {
            return;
        }
        if (onParse != null) {
            Intent intent = new Intent(NovelSkinUtils.getContext(), NovelAdJiliVideoActivity.class);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", onParse);
            intent.putExtra("source_invoke_encourage_video", 2000);
            NovelActivityUtils.startActivity(NovelSkinUtils.getContext(), intent);
            return;
        }
        // A null session starts no activity and shows the parse-failure toast instead.
        ToastUtil.makeToast(NovelSkinUtils.getContext(), R.string.novel_ad_video_parse_fail).show(false);
    }

    @Override
    public void onFailure() {
        boolean strRequestJson = true;
        boolean haveRetry = false;
        AdRequestParams dbDataSess = owner.rootFlag;
        if (dbDataSess != null) {
            int dt = dbDataSess.retriesLeft;
            // Example: with retriesLeft 2, two failures lower it to 1 and then 0 and reload each
            // time; the third failure falls through to the reset and the toast.
            if (dt > 0) {
                haveRetry = true;
            }
        }
        if (haveRetry) {
            dbDataSess.retriesLeft--;
            if (!owner.isAltVariant) {
                strRequestJson = false;
            }
            // A retry uses the same source as the first try: chapter-end ads for the alternate
            // variant, general ads otherwise.
            if (strRequestJson) {
                NovelAdRepository.instance.loadChapterEndAd(new ModelLoadCallback(this), new RewardRetryCallback(this));
            } else {
                NovelAdRepository.instance.loadAd(new RewardSuccessCallback(this), new RewardFailureCallback(this));
            }
            return;
        }
        // out of retries: reset the counter before reporting the failure
        if (dbDataSess != null) {
            dbDataSess.retriesLeft = dbDataSess.maxRetries;
        }
        ToastUtil.makeToast(NovelSkinUtils.getContext(), R.string.novel_ad_video_parse_fail).show(false);
    }

    public RewardVideoLoader(RewardRequest request) {
        this.owner = request;
    }
}
