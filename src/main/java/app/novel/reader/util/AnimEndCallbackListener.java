/*
 * Adapts an Animator listener to AnimationStateCallback: start and end are passed on when a
 * callback is present, and cancel and repeat are ignored.
 */
package app.novel.reader.util;

import android.animation.Animator;

public final class AnimEndCallbackListener implements Animator.AnimatorListener {
    public final AnimationStateCallback callback;

    public AnimEndCallbackListener(AnimationStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    /**
     * A cancelled Animator still calls onAnimationEnd afterwards, so the callback learns of the
     * end without this event.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Do nothing
    }
}
