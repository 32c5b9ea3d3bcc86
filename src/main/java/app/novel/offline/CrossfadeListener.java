/*
 * Animator listener that fixes the alpha of two text views at the start and end of a crossfade, so
 * the outgoing view ends hidden and the incoming one fully shown.
 */
package app.novel.offline;

import android.animation.Animator;
import android.widget.TextView;

public class CrossfadeListener implements Animator.AnimatorListener {
    public final TextView fromView;
    public final TextView toView;

    public CrossfadeListener(NovelBottomBar bottomBar, TextView fromView, TextView toView) {
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // If either view is null the alphas are left alone.
        if (fromView != null && toView != null) {
            fromView.setAlpha(1f);
            toView.setAlpha(0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fromView != null && toView != null) {
            fromView.setAlpha(0f);
            toView.setAlpha(1f);
        }
    }

    /**
     * A cancelled animation leaves both views at whatever alpha they had reached.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
