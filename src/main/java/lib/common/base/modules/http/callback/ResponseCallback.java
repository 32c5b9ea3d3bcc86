package lib.common.base.modules.http.callback;

import android.util.Log;

/** Hears a request's answer on the main thread, or its failure. */
public abstract class ResponseCallback<T> {

    public abstract void onResponse(HttpResponse<T, T> response);

    public void onError(Exception e) {
        Log.w("Http", "request failed: " + e);
    }
}
