/*
 * Wraps one failure delivery as a Runnable that, when run, hands the stored exception to the
 * callback's onFailure on whatever thread executes it.
 */
package app.http.AppExecutors;

import app.http.HttpCallbacks;

public class FailureNotifier implements Runnable {

    public final HttpCallbacks.Callback callback;
    public final Exception exception;

    public FailureNotifier(AdActionDispatcher adActionDispatcher, HttpCallbacks.Callback callback,
                           Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onFailure(exception);
    }
}
