/*
 * Runnable that asks the widget's page animator to advance one frame and does nothing when the
 * widget has no page animator.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class PageAnimatorFrameTask implements Runnable {
    public final ZLAndroidWidget widget;

    @Override // java.lang.Runnable
    public void run() {
        if (ZLAndroidWidget.getPageAnimator(this.widget) != null) {
            ZLAndroidWidget.getPageAnimator(this.widget).advanceFrame();
        }
    }

    public PageAnimatorFrameTask(ZLAndroidWidget this$0) {
        this.widget = this$0;
    }
}
