package com.telsaria.jtrw.mzqjtrw.callback;

/**
 * 结果通知回调
 *
 **/
public interface ResultCallback {

    /**
     * 结果通知
     *
     */
    void onResult(int type, String message);

    /**
     * 错误通知
     *
     */
    void onError(Exception e, String message);
}
