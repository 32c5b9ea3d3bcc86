/*
 * Handles the result of an ad-page insert request for a LiteReaderRcvAdapter, and on success asks
 * the adapter to fill the ad page at the index the result carries.
 */
package app.reader.litereader.adapter;

import app.reader.bridge.ReaderState;
import app.reader.callback.ResultCallback;
import app.reader.tail.Logger2;
import common.util.util.text.StringHelper;

public class AdInsertCallback implements ResultCallback {
    public final LiteReaderRcvAdapter adapter;

    @Override
    public void onSuccess(Object obj) {
        // A null result and a result without a session are both rejected here before any field is
        // read.
        ReaderState state = (ReaderState) obj;
        if (state == null || state.session == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("adapterInsertAdPage onError:");
            String errMsg = "data is null";
            // Logs with code 2 in the same shape as onError, giving "adapterInsertAdPage
            // onError:2-data is null".
            Logger2.debugWithTag("LiteReaderRcvAdapter",
                    sb.append(2)
                            .append("-")
                            .append(errMsg)
                            .toString());
            return;
        }
        // The session's rootFlag is taken as the ad page index, so a rootFlag of 5 logs
        // "adapterInsertAdPage onSuccess:5" and fills page 5.
        int adIndex = state.session.rootFlag;
        Logger2.debugWithTag("LiteReaderRcvAdapter",
                StringHelper.newBuilder("adapterInsertAdPage onSuccess:")
                        .append(adIndex)
                        .toString());
        // Runs on whichever thread delivers the result; unlike BannerInsertCallback, nothing is
        // posted to the main thread.
        adapter.fillAdPage(adIndex);
    }

    public AdInsertCallback(LiteReaderRcvAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.debugWithTag("LiteReaderRcvAdapter",
                "adapterInsertAdPage onError:" + errorCode + "-" + errorMsg);
    }
}
