/*
 * Implements LiteReaderView.ReaderCallback without overriding anything here, and only stores the
 * activity it was created with.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityChapterCallback implements LiteReaderView.ReaderCallback {

    public final LiteReaderActivity activity;

    public ActivityChapterCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
