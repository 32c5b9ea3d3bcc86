package app.ui.home.sdk.internal;

import com.obrevel.sdk.http.OnResult;

public class InitFailureReporter implements Runnable {
    public final OnResult failCallback;

    public InitFailureReporter(ChannelApi dataModel, OnResult failCallback) {
        this.failCallback = failCallback;
    }

    @Override
    public void run() {
        // This uses the same fixed message as InitErrorNotifier, and onFail runs on the executing
        // thread.
        failCallback.onFail("\u521d\u59cb\u5316\u5f02\u5e38 \u8bf7\u786e\u8ba4\u662f\u5426\u8c03\u7528init\u65b9\u6cd5");
    }
}
