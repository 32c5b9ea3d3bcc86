package com.hz.wzsdk.core.share;

/**
 * Share result listener. onStart and onResult must be handled; a cancel or an error is ignored
 * unless the listener overrides onCancel or onError.
 */
public abstract class HZShareListener {

    /**
     * 开始分享
     */
    public abstract void onStart();

    /**
     * 分享成功
     */
    public abstract void onResult();

    /**
     * 取消分享
     */
    public void onCancel() {
    }

    /**
     * 分享失败
     *
     * @param msg 失败原因
     */
    public void onError(String msg) {
    }
}
