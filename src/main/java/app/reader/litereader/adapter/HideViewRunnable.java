/*
 * Posted task that hides the reader view's hint view with View.GONE, so it takes no layout space;
 * a null hint view means nothing happens.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class HideViewRunnable implements Runnable {
    public final LiteReaderView view;
    public HideViewRunnable(LiteReaderView view) {
        this.view = view;
    }
    @Override
    public void run() {
        if (LiteReaderView.getHintView(view) != null) {
            LiteReaderView.getHintView(view).setVisibility(View.GONE);
        }
    }
}
