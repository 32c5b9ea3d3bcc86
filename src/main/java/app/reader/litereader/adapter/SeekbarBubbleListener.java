/*
 * Implements SeekbarBubbleView.BubbleListener without overriding anything here, and only stores
 * the activity it was created with.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.SeekbarBubbleView;

public class SeekbarBubbleListener implements SeekbarBubbleView.BubbleListener {
    public final LiteReaderActivity activity;

    public SeekbarBubbleListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
