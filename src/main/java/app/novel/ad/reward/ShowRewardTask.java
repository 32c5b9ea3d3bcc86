/*
 * Task passed to RewardPlayer's load; it reports a failure to RewardChainHolderAlt's flow, which
 * either spends a retry or shows the toast.
 */
package app.novel.ad.reward;

import app.ads.core.Task;

public class ShowRewardTask implements Task {
    public ShowRewardTask(RewardPlayer rewardPlayer) {
    }

    @Override
    public void execute() {
        RewardChainHolderAlt.rewardFlow.onFailure();
    }
}
