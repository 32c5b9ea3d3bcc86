/*
 * Runnable that empties the reader view's hint text and does nothing when the hint view is absent.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearHintTask implements Runnable {
    public final LiteReaderView view;

    public ClearHintTask(LiteReaderView lv) {
        this.view = lv;
    }

    @Override
    public void run() {
        if (LiteReaderView.getHintTextView(this.view) != null) {
            LiteReaderView.getHintTextView(this.view).setText("");
        }
    }
}
