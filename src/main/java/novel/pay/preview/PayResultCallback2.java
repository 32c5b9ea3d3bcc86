/*
 * Handles the buy-order response for a ProgressSyncManager. Only a non-null BuyOrderInfo whose
 * status is "1" moves on to uploadProgress. A null result, any other status or a failed request
 * reports onBuyFailed to the manager's listener, and nothing is reported when no listener is set.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.feed.model.BuyOrderInfo;
import app.net.callback.ResultCallback;

public class PayResultCallback2 implements ResultCallback {

    public final ProgressSyncManager controller;

    // 构造函数
    public PayResultCallback2(ProgressSyncManager controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object o) {
        // A response of another type throws ClassCastException here, before any listener is told.
        BuyOrderInfo result = (BuyOrderInfo) o;
        if (result == null) {
            if (controller.listener != null) {
                controller.listener.onBuyFailed();
            }
        } else {
            // TextUtils.equals handles null, so a null status counts as failure just like "0".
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
        // The listener may be unset, so the failure report is skipped rather than throwing.
        if (controller.listener != null) {
            controller.listener.onBuyFailed();
        }
    }
}
