/*
 * Page task that renders its page on the widget unless cancelled, then marks itself cancelled so
 * that a later execute does nothing.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.state.ReaderPage;

public class PageRepaintTask extends PageTask {
    public ZLAndroidWidget widget;
    public ReaderPage page;
    public PageTurnListener listener;

    /**
     * The priority is fixed at zero, and setting it has no effect.
     */
    @Override
    public void setPriority(int priority) {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void execute() {
        try {
            if (this.widget != null && !this.cancelled) {
                this.widget.renderPages(this.page);
            }
        } catch (OutOfMemoryError e) {
            if (this.listener != null) {
                this.listener.onTurnEnd();
            }
        }
        this.cancelled = true;
    }

    public PageRepaintTask(PageBitmapCache cache, ZLAndroidWidget widget, ReaderPage holder, PageTurnListener l) {
        super(cache, null);
        this.widget = widget;
        this.page = holder;
        this.listener = l;
    }
}
