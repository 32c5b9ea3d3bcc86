/*
 * Failure task for the general ad load; when run, it reports failure through the request's
 * callback, which by default may start a retry.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.Task;

public class RewardCancelCallback implements Task {
    public final RewardRequest rootFlag;

    @Override
    public void execute() {
        rootFlag.callback.onFailure();
    }

    public RewardCancelCallback(RewardRequest request) {
        this.rootFlag = request;
    }
}
