package com.telsaria.jtrw.impl;

/**
 * Steps of an Alipay payment (AlipayHelper.payAsync), told on the main thread: started, paid, or
 * not paid with Alipay's result status.
 */
public interface PayResultCallback {

    void postPayStart();

    void postPayFinish();

    void postPayError(String resultStatus);
}
