package com.obrevel.sdk.http;

import org.json.JSONObject;

/**
 * OnResult with no-op callbacks, so callers override only the outcomes they handle.
 */
public class OnResultAdapter implements OnResult {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(JSONObject object) {
    }

    @Override
    public void onSuccessObject(Object data) {
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onFinally() {
    }
}
