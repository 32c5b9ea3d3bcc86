/*
 * Runnable that shows the widget's loading overlay, passing the widget's dismiss action and the
 * given CancelCallback, and does nothing when the widget has no overlay.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.CancelCallback;

public class ViewUpdateTask implements Runnable {
    
    public final ZLAndroidWidget widget;
    public final CancelCallback data;

    public ViewUpdateTask(ZLAndroidWidget widget, CancelCallback data) {
        this.widget = widget;
        this.data = data;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.getLoadingOverlay(widget) != null) {
            ZLAndroidWidget.getLoadingOverlay(widget).show(ZLAndroidWidget.getDismissAction(widget), data);
        }
    }
}
