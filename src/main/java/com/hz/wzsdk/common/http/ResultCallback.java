package com.hz.wzsdk.common.http;

/**
 * 返回实体类处理
 *
 */
public interface ResultCallback<T> {

    /**
     * 请求成功回调事件处理
     */
    void onSuccess(T t);

    /**
     * 请求失败回调事件处理
     */
    void onFail(String msg);

}
