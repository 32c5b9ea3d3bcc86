/*
 * Reports a result back to the caller: success, or a failure message.
 */
package com.hz.wzsdk.core.douyin;

public interface DouYinCallback {

    void onSuccess();

    void onFail(String error);
}
