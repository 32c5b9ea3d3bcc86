/*
 * Sets the cell-2 tag icon's minimum width to the current width of the cell-2 tag text.
 * `getWidth()` is 0 until layout has run, so this is posted to run after layout.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewWidthApplier implements Runnable {
    public final PayMultiView multiView;

    public MultiViewWidthApplier(PayMultiView view) {
        this.multiView = view;
    }

    @Override
    public void run() {
        PayMultiView.getCell2TagIcon(this.multiView).setMinimumWidth(PayMultiView.getCell2TagText(this.multiView).getWidth());
    }
}
