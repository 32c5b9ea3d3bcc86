/*
 * When run, shows a ToastCustom through its WindowManager. For interactive toasts it first adds a
 * new clickable FrameLayout window built from createLayoutParams and records it as frameView,
 * which ToastRemoveTask later removes. It then adds the toast view itself, records it as
 * currentView and schedules hideRunnable after duration seconds.
 */
package app.novel.toast;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

/**
 * Adds the toast view (and, for interactive toasts, a clickable frame) to the window
 * and schedules hiding it.
 */
public class ToastShowTask implements Runnable {

    public final ToastCustom toast;

    public ToastShowTask(ToastCustom toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        try {
            if (toast.interactive) {

                // Any old frame still inside a ViewGroup is detached first so it is not added
                // twice.
                if (toast.frameView != null && toast.frameView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) toast.frameView.getParent();
                    parent.removeView(toast.frameView);
                }
                WindowManager.LayoutParams params = toast.createLayoutParams();
                toast.titleView = new FrameLayout(toast.context);
                toast.titleView.setClickable(true);
                toast.windowManager.addView(toast.titleView, params);
                toast.frameView = toast.titleView;
            }

            if (toast.view != null && toast.view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) toast.view.getParent();
                parent.removeView(toast.view);
            }
            toast.windowManager.addView(toast.view, toast.layoutParams);
            toast.currentView = toast.view;
            // Duration is in seconds: a duration of 3 posts hideRunnable 3000 ms later.
            toast.handler.postDelayed(toast.hideRunnable, 1000 * toast.duration);
        } catch (Throwable throwable) {
            if (toast.showing) {
                throw throwable;
            }
        }
    }
}
