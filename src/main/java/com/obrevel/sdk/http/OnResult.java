package com.obrevel.sdk.http;

import org.json.JSONObject;

/**
 * Result callback of the Obrevel task requests: a request ends in exactly one of onSuccess,
 * onSuccessObject or onFail; onPrepare runs before it starts.
 */
public interface OnResult {

    void onPrepare();

    void onSuccess(JSONObject object);

    void onSuccessObject(Object data);

    void onFail(String message);

    /** Runs after the outcome callback, whatever it was. */
    void onFinally();
}
