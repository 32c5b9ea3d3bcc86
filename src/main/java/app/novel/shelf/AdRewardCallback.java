/*
 * Task that, when executed, signals failure to the shared handler in AdRewardState.
 */
package app.novel.shelf;

import app.ads.core.Task;

public class AdRewardCallback implements Task {
    public AdRewardCallback(AdRewardHandler task) {
    }

    @Override
    public void execute() {
        AdRewardState.handler.onFailure();
    }
}
