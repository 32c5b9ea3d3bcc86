/*
 * Handles the parsed prepay response. When the server reports the user is not logged in, it says
 * so through the purchase listener; otherwise it starts payment with the response's order, the
 * book id and both listeners.
 */
package app.novel.wallet;

import app.novel.reader2.NovelLog;
import app.net.callback.NovelActivityUtils;

public final class PrePayCallback implements app.ads.core.ResultListener {
    public final String tickCount;
    public final app.ads.core.ResultListener tickTexts;
    public final app.ads.core.ResultListener rootFlag;

    public PrePayCallback(app.ads.core.ResultListener purchaseCallback, String bookId, app.ads.core.ResultListener error) {
        this.rootFlag = purchaseCallback;
        this.tickCount = bookId;
        this.tickTexts = error;
    }

    @Override
    public void onResult(Object result) {
        // The cast assumes the request used PrePayResponse as its result class; any other type
        // throws ClassCastException.
        PrePayResponse response = (PrePayResponse) result;
        // An is_login of 0 means logged out; any other value goes on to payment.
        if (response.tickCount == 0) {
            NovelLog.logDebugTagged("NovelWalletManagerWrapper", "prepay: user is no login");
            this.rootFlag.onResult("user no login");
            return;
        }
        NovelLog.logDebugTagged("NovelWalletManagerWrapper", "prePay onSuccess");
        NovelActivityUtils.startPayment(response.rootFlag, this.tickCount, this.tickTexts, this.rootFlag);
    }
}
