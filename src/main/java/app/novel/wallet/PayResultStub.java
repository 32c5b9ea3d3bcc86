/*
 * Click callback whose constructor takes payment listeners, an order and a token, but keeps none
 * of them.
 */
package app.novel.wallet;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public final class PayResultStub implements ButtonClickCallback {
    public PayResultStub(app.ads.core.ResultListener paySuccess, PayOrder payOrder, String token, app.ads.core.ResultListener payError) {
    }
}
