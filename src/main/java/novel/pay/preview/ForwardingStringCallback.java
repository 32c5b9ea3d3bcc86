/*
 * Adapts a ResultListener to a PayActionListener: each onResult call, whatever the result object,
 * goes to the given callback as onBuyFailed.
 */
package novel.pay.preview;

import app.ads.core.ResultListener;

public class ForwardingStringCallback implements ResultListener {

    public final PayActionListener callback;

    // 构造函数
    public ForwardingStringCallback(ProgressSyncManager manager, PayActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        callback.onBuyFailed();
    }
}
