/*
 * Runnable that, when run, tells the shared lifecycle dispatcher that the activity's reader has
 * been initialised.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import reader.engine.page.ReaderLifecycleDispatcher;

public class ActivityNotifyRunnable implements Runnable {
    public final LiteReaderActivity activity;

    public ActivityNotifyRunnable(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The reader context is read from the activity when run() executes, not when the runnable
        // is built.
        ReaderLifecycleDispatcher.getInstance().onInit(
                activity.getReaderContext());
    }
}
