/*
 * On each result, casts it to a String and reports an amount change of 1 to the PayActionListener
 * passed in.
 */
package novel.pay.preview;

import app.ads.core.ResultListener;

public class PayRefreshCallback implements ResultListener {

    public final PayActionListener manager;

    public PayRefreshCallback(ProgressSyncManager mgr, PayActionListener host) {
        this.manager = host;
    }

    @Override
    public void onResult(Object result) {
        String response = (String) result;

        manager.onAmountChanged(1);
    }
}
