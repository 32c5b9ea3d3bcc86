/*
 * Failure task for a retried chapter-end ad load; it calls the owning request's failure handling
 * again, which takes one more retry from the counter.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.Task;

public class RewardRetryCallback implements Task {
    public final RewardVideoLoader rootFlag;

    @Override
    public void execute() {
        rootFlag.owner.callback.onFailure();
    }

    public RewardRetryCallback(RewardVideoLoader loader) {
        this.rootFlag = loader;
    }
}
