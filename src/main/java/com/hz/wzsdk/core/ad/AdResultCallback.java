/*
 * Reports an ad request's outcome; each event carries an integer code.
 */
package com.hz.wzsdk.core.ad;

public interface AdResultCallback {
    void onAdSuccess(int code);
    void onAdClosed(int code);
    void onAdInfoReady(int code, WzAdInfo adInfo);
    void onAdFailed(int code, String msg);
}
