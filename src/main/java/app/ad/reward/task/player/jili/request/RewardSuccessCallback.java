/*
 * Success listener for a general ad load started by a retry; it reaches the request through the
 * loader's owner and passes the cast ApiSession to that request's callback.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class RewardSuccessCallback implements ResultListener {
    public final RewardVideoLoader rootFlag;

    @Override
    public void onResult(Object onResult) {
        ApiSession dbDataSess = (ApiSession) onResult;
        rootFlag.owner.callback.onSuccess(dbDataSess);
    }

    public RewardSuccessCallback(RewardVideoLoader loader) {
        this.rootFlag = loader;
    }
}
