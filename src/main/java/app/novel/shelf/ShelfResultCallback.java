/*
 * Listener that casts each ad result to ApiSession and hands it to
 * ShelfGuideHolder.callbacks.onSuccess; a result of any other type throws ClassCastException.
 */
package app.novel.shelf;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class ShelfResultCallback implements ResultListener {
    public ShelfResultCallback(NovelAdRewardTask task) {
    }

    @Override
    public void onResult(Object result) {
        ShelfGuideHolder.callbacks.onSuccess((ApiSession) result);
    }
}
