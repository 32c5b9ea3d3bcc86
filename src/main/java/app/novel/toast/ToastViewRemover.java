/*
 * When run, detaches the toast view held at holder.owner.targetView from its parent and cancels
 * the pending dismiss, then releases ToastManager's shared dismissRunnable and rootFlag. If the
 * view is already detached, nothing is removed or released.
 */
package app.novel.toast;

import android.view.ViewGroup;

import app.core.SdkRuntime;

/**
 * 移除 Toast 弹窗任务
 */

public class ToastViewRemover implements Runnable{

    public final ExitAnimationListener holder;

    public ToastViewRemover(ExitAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.owner.targetView.getParent() != null) {
            ((ViewGroup) holder.owner.targetView.getParent()).removeView(holder.owner.targetView);
            // Callbacks are removed from both the view and the SdkRuntime handler before the
            // static field is nulled, because the runnable reference is needed to remove them.
            holder.owner.targetView.removeCallbacks(ToastManager.dismissRunnable);
            SdkRuntime.getHandler().removeCallbacks(ToastManager.dismissRunnable);

            // 释放
            ToastManager.dismissRunnable = null;
            ToastManager.rootFlag = null;
        }
    }
}
