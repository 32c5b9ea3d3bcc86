/*
 * Adapts a ResultListener result into a ResultCallback success, passing it on as an ApiSession.
 */
package app.ads.core;

import app.novel.ad.video.ApiSession;

public class AdLoadForwarder implements ResultListener {
    public final app.net.callback.ResultCallback delegate;

    public AdLoadForwarder(AdDialogListener listener, app.net.callback.ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(Object obj) {
        // Any other result type throws ClassCastException before the delegate is called.
        ApiSession session = (ApiSession) obj;
        delegate.onSuccess(session);
    }
}
