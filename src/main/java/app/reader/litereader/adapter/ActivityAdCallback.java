/*
 * Bridges the result of an ad-data load to the lite reader activity. On success, the reader
 * state's position offset is copied into the activity's ad holder as appOutTimerAdKey; on error,
 * the code and message are only logged.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderState;
import app.reader.tail.Logger2;

public class ActivityAdCallback implements ReaderHolder.ResultCallback {
    public final LiteReaderActivity activity;

    public ActivityAdCallback(LiteReaderActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onSuccess(Object message) {
        ReaderState holder = (ReaderState) message;
        // Nothing is written unless the state, the ad holder and the state's position are all
        // present, so a partial result leaves the previous key untouched.
        if (holder != null && LiteReaderActivity.getAdHolder(activity) != null) {
            if (holder.position != null) {
                LiteReaderActivity.getAdHolder(activity).appOutTimerAdKey = holder.position.offset;
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.debugWithTag("LiteReaderActivity", "loadAdData:" + errorCode + "-" + errorMsg);
    }
}
