package com.hz.sdk.core.http;

/**
 * Posters call this only after a successful response. An exception thrown here propagates out of
 * the posting method.
 */
public interface ResultCallback {

    /**
     * Called upon a successful request.
     *
     * @param result api result as a string.
     */
    void onSuccess(final String result) throws Throwable;
}
