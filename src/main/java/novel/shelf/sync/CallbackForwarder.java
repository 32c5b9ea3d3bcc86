/*
 * Adapts a ResultCallback to a CallbackHolder: a success carrying a SimpleUrlInfo forwards its
 * url, and a failure forwards null.
 */
package novel.shelf.sync;

import app.shelf.media.action.CallbackHolder;
import ad.feed.model.SimpleUrlInfo;
import app.net.callback.ResultCallback;

public final class CallbackForwarder implements ResultCallback {
    public final CallbackHolder callback;

    public CallbackForwarder(CallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A non-null result of another type throws ClassCastException, and a null result forwards
        // nothing.
        SimpleUrlInfo simpleUrlInfo = (SimpleUrlInfo) result;
        if (callback != null && simpleUrlInfo != null) {
            callback.forwardToAction(simpleUrlInfo.url);
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.forwardToAction(null);
        }
    }
}
