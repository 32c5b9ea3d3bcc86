package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/**
 * Posted by the page widget 1.5 s after the reader switched to scroll mode: the scrolling list
 * opens at the chapter and position of the page that was showing.
 */
public class ScrollModeSwitchTask implements Runnable {
    public final ZLAndroidWidget widget;
    public final ReaderController readerHost;
    public final ReaderPage pageInfo;
    /** How many times the switch waited for the widget's first drawing. */
    public int waits;

    public ScrollModeSwitchTask(ZLAndroidWidget widget, ReaderController readerHost, ReaderPage pageInfo) {
        this.widget = widget;
        this.readerHost = readerHost;
        this.pageInfo = pageInfo;
    }

    @Override
    public void run() {
        ShiftPageViewController controller = widget.shiftPageController;
        if (controller == null || pageInfo == null || pageInfo.chapterIndex < 0) {
            return;
        }
        // The list lays its pages out only once the reader has drawn on a page canvas: opened in
        // scroll mode it has not, so the widget sizes the list's pages (redrawPage, the redraw the
        // surface change skipped), the list draws the page it leaves, and the switch waits for it.
        if (!(readerHost.renderThread.drawContext instanceof PageDrawContext) && waits++ < 20) {
            if (waits == 1) {
                widget.redrawPage(true);
                controller.adapter.renderPage(pageInfo);
            }
            widget.postDelayed(this, 100);
            return;
        }
        // The list comes over the page, then takes the pages from where the reader stood.
        new AttachViewsTask(controller).run();
        controller.updatePosition(pageInfo.chapterIndex, pageInfo.position);
    }
}
