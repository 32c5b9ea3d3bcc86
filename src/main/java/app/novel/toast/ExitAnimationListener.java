/*
 * Cleans up once the toast's exit animation ends. It detaches the toast view from its parent,
 * cancels the pending dismiss runnable on both the view and the SDK handler, and clears
 * ToastManager's root and dismiss references. It then posts removal of the blocking overlay. If
 * detaching throws, removal is retried later through a posted ToastViewRemover.
 */
package app.novel.toast;

import android.view.ViewGroup;
import android.view.animation.Animation;

import app.core.SdkRuntime;

/**
 * 监听动画执行完毕，清理View
 */
public class ExitAnimationListener implements Animation.AnimationListener {

    public final ExitAnimationStarter owner;

    public ExitAnimationListener(ExitAnimationStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // remove the target view
        if (owner.targetView.getParent() instanceof ViewGroup) {
            try {
                if (owner.targetView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) owner.targetView.getParent();
                    parent.removeView(owner.targetView);
                    // Callbacks are removed before dismissRunnable is nulled below, because
                    // removeCallbacks needs the same instance that was posted.
                    owner.targetView.removeCallbacks(ToastManager.dismissRunnable);
                    Runnable runnable = ToastManager.dismissRunnable;
                    SdkRuntime.getHandler().removeCallbacks(runnable);
                    ToastManager.rootFlag = null;
                    ToastManager.dismissRunnable = null;
                }
            } catch (Exception e) {
                owner.targetView.post(new ToastViewRemover(ExitAnimationListener.this));
            }
        }

        if (owner.overlay != null) {
            owner.overlay.post(new ViewRemover(ExitAnimationListener.this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
