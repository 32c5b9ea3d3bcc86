/*
 * Failure task for the chapter-end ad load; when run, it reports failure through the request's
 * callback with no details.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.Task;

public class PlayerErrorCallback implements Task {
    public final RewardRequest rootFlag;

    @Override
    public void execute() {
        rootFlag.callback.onFailure();
    }

    public PlayerErrorCallback(RewardRequest request) {
        this.rootFlag = request;
    }
}
