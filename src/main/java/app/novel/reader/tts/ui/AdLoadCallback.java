/*
 * Receives the result of a recommendation-page request made by AdPresenter. A successful list is
 * handed to a UI-thread task, and a failure asks the presenter to reload and optionally rolls back
 * its page counter.
 */
package app.novel.reader.tts.ui;

import java.util.List;

import app.net.callback.ResultCallback;
import app.novel.shelf.NovelShelfUtils;

public class AdLoadCallback implements ResultCallback {
    public final AdPresenter controller;
    /**
     * True when the request followed a page increment, so a failure can undo it.
     */
    public final boolean decrementOnDone;

    public AdLoadCallback(AdPresenter controller, boolean decrementOnDone) {
        this.controller = controller;
        this.decrementOnDone = decrementOnDone;
    }

    @Override
    public void onSuccess(Object response) {
        List list = (List) response;
        // The raw response is cast unchecked; a non-List response would throw here, before any UI
        // work is posted.
        NovelShelfUtils.runOnUiThread(new MenuItemsUpdateTask(this, list));
    }

    @Override
    public void onFailure() {
        AdPresenter.reloadAds(controller);
        // With the flag set, the earlier page increment is undone: page 2 failing drops back to 1.
        if (decrementOnDone) {
            AdPresenter.decrementPageNumber(controller);
        }
    }
}
