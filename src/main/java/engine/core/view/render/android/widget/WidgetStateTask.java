package engine.core.view.render.android.widget;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Posted by the page widget to apply a state change on the UI thread: drop the cached pages when
 * asked to reload, then redraw with or without the page animation.
 */
public class WidgetStateTask implements Runnable {
    public final ZLAndroidWidget widget;
    public final boolean animate;
    public final boolean reload;

    public WidgetStateTask(ZLAndroidWidget widget, boolean animate, boolean reload) {
        this.widget = widget;
        this.animate = animate;
        this.reload = reload;
    }

    @Override
    public void run() {
        if (reload) {
            widget.reset();
        }
        if (animate) {
            widget.refresh();
        } else {
            widget.repaint();
        }
    }
}
