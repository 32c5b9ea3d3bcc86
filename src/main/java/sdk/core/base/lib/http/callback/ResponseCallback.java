package sdk.core.base.lib.http.callback;

import android.util.Log;

/** Hears a request's answer on the main thread: the answer, or the error that stopped it. */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(HttpResponse<T, T> response);

    public void onError(Exception e) {
        Log.w("HttpClient", "request failed: " + e);
    }
}
