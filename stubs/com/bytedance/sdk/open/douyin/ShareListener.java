// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.douyin), which can't be had here.
// Told how a share to the target app ended: 0 for success, else an error code and message.
package com.bytedance.sdk.open.douyin;

public interface ShareListener {
    void onShareResult(int errorCode, String errorMsg);
}
