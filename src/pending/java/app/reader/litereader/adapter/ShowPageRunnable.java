/*
 * Posted task that builds a value from the stored page and text with LiteReaderView.GKVDsěGKVDsЄě,
 * then hands it with the view to mCMjvŠmCMjvħŠ. Both static calls happen when the task runs, not
 * when it is created.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ShowPageRunnable implements Runnable {
    public final LiteReaderView view;
    public final int page;
    public final String text;
    public ShowPageRunnable(LiteReaderView view, int page, String text) {
        this.view = view;
        this.page = page;
        this.text = text;
    }
    @Override
    public void run() {
        LiteReaderView.mCMjvŠmCMjvħŠ(view, LiteReaderView.GKVDsěGKVDsЄě(view, page, text));
    }
}
