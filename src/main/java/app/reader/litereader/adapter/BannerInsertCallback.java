/*
 * Handles the result of a banner insert request: a result with a session schedules
 * BannerInsertRunnable on the main thread, and anything else is only logged.
 */
package app.reader.litereader.adapter;

import app.reader.bridge.ReaderState;
import app.reader.callback.ResultCallback;
import app.reader.tail.Logger2;
import app.reader.litereader.util.ThreadUtils;

public class BannerInsertCallback implements ResultCallback {
    public final LiteReaderRcvAdapter adapter;

    public BannerInsertCallback(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.debugWithTag("LiteReaderRcvAdapter",
                "adapterInsertAdPage onError:" + errorCode + "-" + errorMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        ReaderState state = (ReaderState) obj;
        if (state != null && state.session != null) {
            // The banner is added from the main thread, where adapter changes are made; this
            // callback only checks the result before posting.
            ThreadUtils.runOnMain(new BannerInsertRunnable(this));
        } else {
            // A null state and a state without a session both end here, and no banner is added.
            Logger2.debugWithTag("LiteReaderRcvAdapter",
                    "adapterInsertOperateBannerPage: chapterExtra is invalid");
        }
    }
}
