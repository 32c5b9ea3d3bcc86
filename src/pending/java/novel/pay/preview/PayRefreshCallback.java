package novel.pay.preview;

import app.ads.core.ResultCallback;

public class PayRefreshCallback implements ResultCallback {

    public final PayActionListener manager;

    public PayRefreshCallback(ProgressSyncManager mgr, PayActionListener host) {
        this.manager = host;
    }

    /**
     * Every result, whatever its text, reports an amount change of 1.
     */
    @Override
    public void onResult(Object result) {
        String response = (String) result;

        manager.onAmountChanged(1);
    }
}
