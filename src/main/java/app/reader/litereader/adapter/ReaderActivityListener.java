/*
 * Implements LiteReaderView.ReaderCallback. It holds the LiteReaderActivity passed at construction
 * and declares no methods of its own.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderActivityListener implements LiteReaderView.ReaderCallback {

    public final LiteReaderActivity activity;

    public ReaderActivityListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
