package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetReloadRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetReloadRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Does nothing when the accessor returns null. The callback wraps this runnable.
        if (ZLAndroidWidget.mivumĬmivumഷĬ(widget) != null) {
            ZLAndroidWidget.mivumĬmivumഷĬ(widget).showInternal(true, ZLAndroidWidget.XgCbXŌXgCbX૽Ō(widget), new NetworkCancelListener(this));
        }
    }
}
