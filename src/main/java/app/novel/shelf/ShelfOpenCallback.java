/*
 * Task that, when executed, reports failure through the shared ShelfGuideHolder.callbacks.
 */
package app.novel.shelf;

import app.ads.core.Task;

public class ShelfOpenCallback implements Task {
    public ShelfOpenCallback(NovelAdRewardTask task) {
    }

    @Override
    public void execute() {
        ShelfGuideHolder.callbacks.onFailure();
    }
}
