/*
 * A click listener that hands the action key, the holder's view and the holder's index to
 * LiteReaderView.onActionClick when tapped.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderActionClickListener2 implements View.OnClickListener {
    public final ContentUpdateTask holder;
    public final String key;

    public ReaderActionClickListener2(ContentUpdateTask holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the holder when the click happens, not when the listener was made.
        LiteReaderView.onActionClick(holder.view, key, holder.index);
    }
}
