/*
 * Forwards both pay outcomes for a held AdHolder session by posting runnables with
 * NovelShelfUtils.post, instead of calling back directly.
 */
package app.ads.core;

import app.novel.shelf.NovelShelfUtils;

public class PayCallbackAdapter implements PayCallback {

    public final AdHolder session;

    public PayCallbackAdapter(AdHolder session) {
        this.session = session;
    }

    @Override
    public void onResult(int result) {
        NovelShelfUtils.post(new PreviewResultRunnable(this, result));
    }

    @Override
    public void onSuccess() {
        NovelShelfUtils.post(new OnSuccessTask(this));
    }
}
