package novel.pay.preview;

import com.app.novel.data.ads.AdResultCallback;

public class ForwardingStringCallback implements AdResultCallback<String> {

    public final PayActionListener callback;

    // 构造函数
    public ForwardingStringCallback(ProgressSyncManager manager, PayActionListener callback) {
        this.callback = callback;
    }

    /**
     * Every result, whatever its content, is reported as a buy failure.
     */
    @Override
    public void onResult(String result) {
        // callback must be non-null here, or this throws.
        callback.onBuyFailed();
    }
}
