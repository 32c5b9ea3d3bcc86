/*
 * Click listener that forwards every tap, whichever view was clicked, to the static onReaderClick
 * for the activity it was built with.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderToolbarClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;
    public ReaderToolbarClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LiteReaderActivity.onReaderClick(activity);
    }
}
