/*
 * Turns a buy-order response into the next step for a ProgressSyncManager. A non-null BuyOrderInfo
 * with status "1" triggers uploadProgress on the manager. A null result, another status or a
 * request failure calls onBuyFailed on the manager's listener, if one is set.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.feed.model.BuyOrderInfo;
import app.net.callback.ResultCallback;

/**
 * 购买结果回调
 */
public class PayStatusCallback implements ResultCallback {

    public final ProgressSyncManager controller;

    // 构造函数
    public PayStatusCallback(ProgressSyncManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException for any other response type; a null response is
        // handled below as a failure.
        BuyOrderInfo result = (BuyOrderInfo) o;
        if (result == null) {
            if (controller.listener != null) {
                controller.listener.onBuyFailed();
            }
        } else {
            // TextUtils.equals is null-safe, so a status of null, "0" or "2" all count as failure.
            if (TextUtils.equals("1", result.status)) {
                controller.uploadProgress(result);
            } else {
                if (controller.listener != null) {
                    controller.listener.onBuyFailed();
                }
            }
        }
    }

    @Override
    public void onFailure() {
        // Failure is reported only when the manager has a listener; otherwise nothing is reported.
        if (controller.listener != null) {
            controller.listener.onBuyFailed();
        }
    }
}
