/*
 * Refreshes the reader's page view for a page info painter's host. During a shift animation it
 * resets the widget and repaints only when the last touch point has positive coordinates;
 * otherwise it updates the page view.
 */
package app.reader.ui;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.page.PageView;

public class WidgetRefreshTask implements Runnable {

    public final PageInfoPainter panel;

    public WidgetRefreshTask(PageInfoPainter panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.host.isShiftAnimation()) {
            PageView view = GestureHandler.getReaderContext(panel.host).getPageView();
            // Page views of any other type are left untouched during a shift animation.
            if (view != null && view instanceof ZLAndroidWidget) {
                view.reset();
                if (GestureHandler.getLastX(panel.host) > 0 && GestureHandler.getLastY(panel.host) > 0) {
                    ((ZLAndroidWidget) view).repaint();
                }
            }
        } else {
            PageView view = GestureHandler.getReaderContext(panel.host).getPageView();
            if (view != null) {
                view.update();
            }
        }
    }

}
