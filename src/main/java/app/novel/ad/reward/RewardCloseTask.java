/*
 * Task that reports a failure to RewardChainHolder's flow, which either retries the load or shows
 * a toast.
 */
package app.novel.ad.reward;

import app.ads.core.Task;

public final class RewardCloseTask implements Task {
    public RewardCloseTask() {
    }

    @Override
    public void execute() {
        RewardChainHolder.rewardFlow.onFailure();
    }
}
