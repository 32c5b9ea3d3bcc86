package com.drabevia.sdk.mduisdk;

/**
 * The SDK's request callback: the response text, or the failure message. The SDK's HTTP helpers
 * report failures through onError, which is the same failure as onFailure.
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(String error);

    default void onError(String error) {
        onFailure(error);
    }
}
