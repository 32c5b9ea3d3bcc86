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
        // The list comes over the page, then takes the pages from where the reader stood.
        new AttachViewsTask(controller).run();
        controller.updatePosition(pageInfo.chapterIndex, pageInfo.position);
    }
}
