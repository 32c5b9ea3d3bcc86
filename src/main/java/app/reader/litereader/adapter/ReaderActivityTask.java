/*
 * Runnable that asks the given activity to refresh its reader state, so the refresh can be queued
 * and run later.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderActivityTask implements Runnable {
    public final LiteReaderActivity activity;

    public ReaderActivityTask(LiteReaderActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        LiteReaderActivity.refreshReaderState(this.activity);
    }
}
