package app.ads.core;

/**
 * Codes used here: 0 for an unsent request or a null reply, -1 for status "-1".
 */
public interface PayCallback {
    /**
     * 支付结果
     * @param result 结果码
     */
    void onResult(int result);

    /**
     * 支付成功
     */
    void onSuccess();
}
