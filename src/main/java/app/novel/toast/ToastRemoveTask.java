/*
 * When run, detaches the ToastCustom's current view and frame from its WindowManager and clears
 * each reference, so a second run does nothing.
 */
package app.novel.toast;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

/**
 * Removes the toast view and its frame from the window.
 */
public class ToastRemoveTask implements Runnable {

    public final ToastCustom toast;

    public ToastRemoveTask(ToastCustom toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        try {
            // 移除之前显示的 Toast View
            if (toast.currentView != null) {
                if (toast.currentView.getParent() != null) {
                    // removeViewImmediate detaches synchronously, so the view is gone before its
                    // reference is cleared.
                    toast.windowManager.removeViewImmediate(toast.currentView);
                }
                toast.currentView = null;
            }
            if (toast.frameView != null) {
                if (toast.frameView.getParent() != null) {
                    toast.windowManager.removeViewImmediate(toast.frameView);
                }
                toast.frameView = null;
            }
        } catch (Throwable throwable) {
            // Failures are rethrown only while the toast is still marked showing; otherwise they
            // are dropped.
            if (toast.showing) {
                throw throwable;
            }
        }
    }

}
