/*
 * Adapts a network ResultCallback to a ResponseCallback. A non-null RewardResult goes to
 * onSuccess; a null result or a failure both become onError with an empty message. The tab manager
 * argument is not kept.
 */
package app.novel.ad.video;

import app.novel.home.tab.NovelTabManager;
import app.net.callback.ResultCallback;

public class RewardCallbackAdapter implements ResultCallback {
    public final ResponseCallback callback;

    public RewardCallbackAdapter(NovelTabManager novelTabManager, ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public void onSuccess(Object object) {
        // A null object casts without error and takes the error branch; any other type throws
        // ClassCastException.
        RewardResult data = (RewardResult) object;
        if (data == null) {
            // With no callback set, every outcome is dropped without notice.
            if (callback != null) {
                callback.onError("");
            }
        } else {
            if (callback != null) callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onError("");
        }
    }
}
