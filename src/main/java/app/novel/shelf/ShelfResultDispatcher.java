/*
 * Forwards each result, cast to ApiSession, to the success handler of the shared
 * ShelfGuideHolder.callbacks.
 */
package app.novel.shelf;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public final class ShelfResultDispatcher implements ResultListener {
    @Override
    public void onResult(Object result) {
        ShelfGuideHolder.callbacks.onSuccess((ApiSession) result);
    }
}
