package sdk.lib.core.module.net.callback;

/** Hears a request's answer on the main thread (a failed request is not answered). */
public interface ResponseCallback<T> {
    void onResponse(HttpResponse<T, T> response);
}
