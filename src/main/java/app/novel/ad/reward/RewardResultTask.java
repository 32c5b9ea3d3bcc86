/*
 * Listener with no constructor arguments; it casts its result to ApiSession and passes it to
 * RewardChainHolderAlt's flow.
 */
package app.novel.ad.reward;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public final class RewardResultTask implements ResultListener {
    public RewardResultTask() {
    }

    @Override
    public void onResult(Object data) {
        RewardChainHolderAlt.rewardFlow.onSuccess((ApiSession) data);
    }
}
