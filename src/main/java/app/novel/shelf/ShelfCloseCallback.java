/*
 * Task that forwards to ShelfGuideHolder.callbacks.onFailure when executed.
 */
package app.novel.shelf;

import app.ads.core.Task;

public final class ShelfCloseCallback implements Task {
    @Override
    public void execute() {
        ShelfGuideHolder.callbacks.onFailure();
    }
}
