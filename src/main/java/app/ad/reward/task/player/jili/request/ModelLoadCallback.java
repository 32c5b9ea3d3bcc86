/*
 * Forwards a finished load result to the callback held by the owner's own owner, cast to
 * ApiSession.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class ModelLoadCallback implements ResultListener {
    public final RewardVideoLoader owner;

    public ModelLoadCallback(RewardVideoLoader owner2) {
        this.owner = owner2;
    }

    @Override
    public void onResult(Object data) {
        // A result that is not an ApiSession throws ClassCastException here.
        owner.owner.callback.onSuccess((ApiSession) data);
    }
}
