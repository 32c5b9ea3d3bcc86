/*
 * A Runnable that blanks the reader view's chapter text view when it runs, and does nothing if
 * that view is absent.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask implements Runnable {
    public final LiteReaderView readerView;

    public ClearTextTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getChapterTextView(readerView) != null) {
            LiteReaderView.getChapterTextView(readerView).setText("");
        }
    }
}
