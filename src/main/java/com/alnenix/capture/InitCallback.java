/*
 * Reports an initialization outcome: success with a URI, an exception, or a coded error.
 */
package com.alnenix.capture;

public interface InitCallback {
    void onInitSuccess(String exitUri);

    void onInitFail(Exception e, String message);

    void onInitError(int code, String msg, String extraData);
}
