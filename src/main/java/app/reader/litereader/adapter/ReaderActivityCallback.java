/*
 * Holds a LiteReaderActivity as an implementation of LiteReaderView.DisplayInfo and declares no
 * methods of its own.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderActivityCallback implements LiteReaderView.DisplayInfo {
    public final LiteReaderActivity activity;

    public ReaderActivityCallback(LiteReaderActivity a) {
        this.activity = a;
    }
}
