/*
 * Turns the result of a purchase request into either a progress upload or a failure notice. An
 * order with status "1" goes to the manager's uploadProgress. A null order, any other status, or a
 * failed request calls onBuyFailed on the manager's listener, and nothing happens when that
 * listener is null.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.feed.model.BuyOrderInfo;

public class BuyResultListener implements app.net.callback.ResultCallback {
    public final ProgressSyncManager payManager;

    public BuyResultListener(ProgressSyncManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onSuccess(Object obj) {
        BuyOrderInfo buyOrderInfo = (BuyOrderInfo) obj;
        if (buyOrderInfo == null) {
            PayActionListener payActionListener = payManager.listener;
            if (payActionListener == null) {
                return;
            }
            payActionListener.onBuyFailed();
            return;
        }
        // TextUtils.equals is null-safe, so a null status counts as failure instead of throwing.
        if (TextUtils.equals("1", buyOrderInfo.status)) {
            payManager.uploadProgress(buyOrderInfo);
            return;
        }
        PayActionListener payActionListener2 = payManager.listener;
        if (payActionListener2 == null) {
            return;
        }
        payActionListener2.onBuyFailed();
    }

    @Override
    public void onFailure() {
        PayActionListener payActionListener = payManager.listener;
        if (payActionListener == null) {
            return;
        }
        payActionListener.onBuyFailed();
    }
}
