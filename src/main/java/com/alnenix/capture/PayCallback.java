package com.alnenix.capture;

/**
 * The answer of an Alipay authorisation (AlipayHelper.authAsync) as JSON, told on its worker
 * thread.
 */
public interface PayCallback {

    void startAuth(String authResultJson);
}
