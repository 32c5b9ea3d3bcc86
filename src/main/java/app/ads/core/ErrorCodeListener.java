package app.ads.core;

/**
 * Callback interface that receives one integer error code per call.
 */
public interface ErrorCodeListener {
    void onErrorCode(int errorCode);
}
