package com.drabevia.sdk.mduisdk.webbridge;

/**
 * 回调函数
 */

public interface OnResultListener {
    /**
     * 返回结果
     * @param data  数据
     * @param isSuccess 是否成功
     */
    void onResult(String data, boolean isSuccess);
}
