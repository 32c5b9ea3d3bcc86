/*
 * Wraps a caller's PayCallback for payThenOpenReader.
 */
package app.ads.core;

import app.novel.shelf.NovelShelfUtils;
import com.example.novelaarmerge.R;

public class PayResultCallback2 implements PayCallback {

    public final NovelPayManager manager;
    public final PayCallback callback;

    @Override
    public void onResult(int result) {
        // Code -1 is not passed to the caller: the pay page opens and this wrapper is held as a
        // session until closeSession retries the purchase.
        if (result == -1) {
            NovelPayManager.attachSession(manager, new AdHolder(this));
            return;
        }
        // Any other code shows the purchase-failed toast, then posts the code on to the caller.
        NovelPayManager.showMessageStatic(manager, R.string.novel_pay_preview_buy_failed);
        NovelShelfUtils.post(new PayErrorRunnable(this, result));
    }

    @Override
    public void onSuccess() {
        NovelShelfUtils.post(new SuccessNotifier(this));
    }

    public PayResultCallback2(NovelPayManager manager, PayCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
