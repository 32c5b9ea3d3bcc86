/*
 * Re-shows the widget's loading overlay with its dismiss action and a network cancel listener.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetReloadRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetReloadRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Does nothing when the widget has no loading overlay.
        if (ZLAndroidWidget.getLoadingOverlay(widget) != null) {
            ZLAndroidWidget.getLoadingOverlay(widget).showInternal(true, ZLAndroidWidget.getDismissAction(widget), new NetworkCancelListener(this));
        }
    }
}
