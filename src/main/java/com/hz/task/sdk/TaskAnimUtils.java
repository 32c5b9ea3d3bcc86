package com.hz.task.sdk;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animation helpers of the task pages.
 */
public class TaskAnimUtils {

    /**
     * Fades a view.
     */
    public static class AlphaAnimator {

        /**
         * Animates the view's alpha from start to end over duration milliseconds.
         */
        public static void animateAlpha(View view, float start, float end, int duration) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
            animator.setDuration(duration);
            animator.start();
        }
    }
}
