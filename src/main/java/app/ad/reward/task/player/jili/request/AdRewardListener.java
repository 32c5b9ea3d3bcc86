/*
 * Adapts the result of a general ad load into the request's typed callback by casting the untyped
 * result to ApiSession and reporting it as a success.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class AdRewardListener implements ResultListener {
    public final RewardRequest rootFlag;

    @Override
    public void onResult(Object onResult) {
        ApiSession dataSess = (ApiSession) onResult;
        rootFlag.callback.onSuccess(dataSess);
    }

    public AdRewardListener(RewardRequest request) {
        this.rootFlag = request;
    }
}
