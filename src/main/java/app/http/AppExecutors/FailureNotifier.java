package app.http.AppExecutors;

import app.http.AdStateFactory;

/**
 * Runnable that hands the stored exception to callback.onFailure. The dispatcher argument is not
 * kept.
 */
public class FailureNotifier implements Runnable {

    public final AdStateFactory.Callback callback;
    public final Exception exception;

    public FailureNotifier(AdActionDispatcher adActionDispatcher, AdStateFactory.Callback callback,
                           Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onFailure(exception);
    }
}
