/*
 * Listener that casts a loaded result to ApiSession and hands it to RewardChainHolder's flow; a
 * null result passes the cast and ends in that flow's toast.
 */
package app.novel.ad.reward;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public final class RewardDataHandler implements ResultListener {
    public RewardDataHandler() {
    }

    @Override
    public void onResult(Object data) {
        RewardChainHolder.rewardFlow.onSuccess((ApiSession) data);
    }
}
