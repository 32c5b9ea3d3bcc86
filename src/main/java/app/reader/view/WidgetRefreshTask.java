package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Posted by the page widget to rebuild its page bitmaps and redraw them on the UI thread.
 */
public class WidgetRefreshTask implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetRefreshTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.refresh();
    }
}
