/*
 * Task whose execution runs the shared reward handler's failure path, which either reloads the ad
 * or shows a toast.
 */
package app.novel.shelf;

import app.ads.core.Task;

public final class ShelfRefreshTask implements Task {

    @Override
    public void execute() {
        AdRewardState.handler.onFailure();
    }
}
