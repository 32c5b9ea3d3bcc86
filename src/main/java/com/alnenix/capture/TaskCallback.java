package com.alnenix.capture;

/**
 * Outcome of one task SDK request (HttpPostTask).
 */
public interface TaskCallback {

    /**
     * HTTP 200; result is the response body.
     */
    void onSuccess(int httpCode, String result);

    /**
     * Any other HTTP status; result is the response body (may be empty), errorMessage the
     * status message.
     */
    void onFailure(int httpCode, String result, String errorMessage);

    /**
     * The request could not be made or read (httpCode is -1 when no status arrived).
     */
    void onError(int httpCode, String result, String errorMessage, Exception e);
}
