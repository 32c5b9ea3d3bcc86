/*
 * Wraps a call to the reader view's refreshContent as a Runnable task.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderRefreshTask implements Runnable {
    public final LiteReaderView view;

    public ReaderRefreshTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refreshContent();
    }
}
