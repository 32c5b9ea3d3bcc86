package app.sdk.core.callback;

/**
 * Outcome of an SDK request: the result text on success, or the error message.
 */
public interface ResultCallback {
    void onSuccess(String result);

    void onFail(String errorMsg);
}
