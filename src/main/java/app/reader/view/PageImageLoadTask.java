/*
 * A queued task that hit-tests a ready page bitmap against the widget and notifies a turn
 * listener, starting a turn when the test asks for one.
 */
package app.reader.view;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.state.ReaderPage;

public class PageImageLoadTask extends PageTask {

    public ReaderPage page;
    public Bitmap bitmap;
    public ZLAndroidWidget widget;
    public PageTurnListener listener;

    public PageImageLoadTask(PageBitmapCache provider, ZLAndroidWidget widget, ReaderPage page,
                             Bitmap bitmap, PageTurnListener listener) {
        super(provider, null);
        this.widget = widget;
        this.page = page;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * Priority is fixed at 0, and setPriority ignores its argument.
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
        if (widget != null && !cancelled) {
            // A null or recycled bitmap skips the test, though the task still ends as cancelled.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    boolean needPageTurnAnimation = widget.hitTestBitmap(bitmap, page);
                    if (needPageTurnAnimation) {
                        if (listener != null) {
                            listener.onTurnStart();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    if (listener != null) {
                        listener.onTurnEnd();
                    }
                }
            }
        }
        // Set unconditionally, so any later execute call does nothing.
        cancelled = true;
    }
}
