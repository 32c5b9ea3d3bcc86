/*
 * Runnable that calls the view's refresh routine, so a refresh can be queued and run later.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class RefreshViewTask implements Runnable {
    public final LiteReaderView view;

    public RefreshViewTask(LiteReaderView lv) {
        this.view = lv;
    }

    @Override
    public void run() {
        LiteReaderView.refreshView(this.view);
    }
}
