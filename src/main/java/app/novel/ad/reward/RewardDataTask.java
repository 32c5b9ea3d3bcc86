/*
 * Listener passed to RewardPlayer's load: it casts the result to ApiSession and hands it to
 * RewardChainHolderAlt's flow. The constructor argument is not kept.
 */
package app.novel.ad.reward;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class RewardDataTask implements ResultListener {
    public RewardDataTask(RewardPlayer rewardPlayer) {
    }

    @Override
    public void onResult(Object data) {
        RewardChainHolderAlt.rewardFlow.onSuccess((ApiSession) data);
    }
}
