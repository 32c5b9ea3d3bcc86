/*
 * Failure task for a retried general ad load; it goes back to the owning request's callback, so
 * retries continue until the counter runs out.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.Task;

public class RewardFailureCallback implements Task {
    public final RewardVideoLoader rootFlag;

    @Override
    public void execute() {
        rootFlag.owner.callback.onFailure();
    }

    public RewardFailureCallback(RewardVideoLoader loader) {
        this.rootFlag = loader;
    }
}
