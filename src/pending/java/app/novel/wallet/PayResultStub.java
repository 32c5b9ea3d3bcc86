package app.novel.wallet;

import pay.cashier.callback.ButtonClickCallback;

/**
 * Keeps none of its constructor arguments and has no state.
 */
public final class PayResultStub implements ButtonClickCallback {
    public PayResultStub(app.ads.core.ResultCallback paySuccess, PayOrder payOrder, String token, app.ads.core.ResultCallback payError) {
    }
}
