/*
 * Task passed to RewardPlayerAlt's load; it reports a failure to RewardChainHolder's flow, which
 * may retry.
 */
package app.novel.ad.reward;

import app.ads.core.Task;

public class RewardRetryTask implements Task {
    public RewardRetryTask(RewardPlayerAlt rewardPlayerAlt) {
    }

    @Override
    public void execute() {
        RewardChainHolder.rewardFlow.onFailure();
    }
}
