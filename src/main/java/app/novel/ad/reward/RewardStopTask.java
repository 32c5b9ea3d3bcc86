/*
 * Listener passed to RewardPlayerAlt's load; it casts the loaded result to ApiSession and gives it
 * to RewardChainHolder's flow to show.
 */
package app.novel.ad.reward;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class RewardStopTask implements ResultListener {
    public RewardStopTask(RewardPlayerAlt rewardPlayerAlt) {
    }

    @Override
    public void onResult(Object data) {
        RewardChainHolder.rewardFlow.onSuccess((ApiSession) data);
    }
}
