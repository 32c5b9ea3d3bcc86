/*
 * Callback contract for platform requests such as authorization, user-info fetch and logout; every
 * event carries the request id and type.
 */
package com.hz.wzsdk.core.share;

import java.util.Map;

public interface ShareCallback {

    /**
     * 开始请求
     */
    void onStart(int id, int type);
    /**
     * 请求回调错误
     */
    void onError(int id, int type, Throwable throwable);
    /**
     * 请求回调取消
     */
    void onCancel(int id, int type);
    /**
     * 请求回调完成
     */
    void onComplete(int id, int type, Map<String, String> data);


    int STATUS_ERROR = 0x0; //请求回调错误
    int STATUS_START = 0x1; //开始请求
    int STATUS_COMPLETE = 0x2; //请求回调完成
}
