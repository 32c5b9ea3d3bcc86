/*
 * A Runnable that blanks the chapter text view of the reader view when run, and skips this if that
 * view is absent.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderTextClearTask implements Runnable {
    public final LiteReaderView readerView;

    public ReaderTextClearTask(LiteReaderView readerView){
        this.readerView = readerView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getChapterTextView(readerView) != null) {
            LiteReaderView.getChapterTextView(readerView).setText("");
        }
    }
}
