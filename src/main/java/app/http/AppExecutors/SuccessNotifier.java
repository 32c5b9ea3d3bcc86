/*
 * Wraps one success delivery as a Runnable that holds the parsed result and the raw response.
 */
package app.http.AppExecutors;

import okhttp3.Response;

import java.io.IOException;

import app.http.HttpCallbacks;

public class SuccessNotifier implements Runnable {
    public final HttpCallbacks.Callback callback;
    public final Object result;
    public final Response response;

    public SuccessNotifier(AdActionDispatcher adActionDispatcher, Object result,
                           HttpCallbacks.Callback callback, Response response) {
        this.result = result;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // A null parse result is reported as a failure with an IOException, so onSuccess here only
        // ever gets a non-null result with the response's status code.
        if (result != null) {
            callback.onSuccess(result, response.code());
        } else {
            callback.onFailure(new IOException("parse response return null"));
        }

    }
}
