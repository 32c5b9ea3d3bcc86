package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Posted by the page widget 1.5 s after its surface changed: redraws the pages at the new size
 * once the layout has settled.
 */
public class SurfaceRedrawTask implements Runnable {
    public final ZLAndroidWidget widget;

    public SurfaceRedrawTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.redrawPage(true);
    }
}
