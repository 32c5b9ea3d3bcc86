package app.novel.toast;

import android.view.ViewGroup;

import core.runtime.os.thread.MainHandler;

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
        // Acts only while the container is attached, so a repeated run does nothing. It also drops
        // the pending removeRunnable and clears the static references to it and the exit listener.
        if (holder.owner.listContainer.getParent() != null) {
            ((ViewGroup) holder.owner.listContainer.getParent()).removeView(holder.owner.listContainer);
            holder.owner.listContainer.removeCallbacks(ToastManager.removeRunnable);
            MainHandler.getHandler().removeCallbacks(ToastManager.removeRunnable);

            // 释放
            ToastManager.removeRunnable = null;
            ToastManager.exitListener = null;
        }
    }
}
