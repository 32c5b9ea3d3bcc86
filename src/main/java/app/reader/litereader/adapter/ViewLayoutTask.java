/*
 * Wraps a call to the reader view's layoutContent as a Runnable task.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewLayoutTask implements Runnable {
    public final LiteReaderView view;

    public ViewLayoutTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.layoutContent();
    }
}
