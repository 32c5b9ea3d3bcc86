/*
 * Task that reports a failure to RewardChainHolderAlt's flow, which either retries the load or
 * shows a toast.
 */
package app.novel.ad.reward;

import app.ads.core.Task;

public final class RewardEndTask implements Task {
    public RewardEndTask() {
    }

    @Override
    public void execute() {
        RewardChainHolderAlt.rewardFlow.onFailure();
    }
}
