/*
 * Runs a Runnable on the view's next animation frame. From Jelly Bean onward it uses
 * View.postOnAnimation. Older versions fall back to a 16 ms delay, which is roughly one frame at
 * 60 fps.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class AnimationCompat {
    private static final int FRAME_DELAY = 16;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void postOnAnimationJellyBean(final View view,
                                                 final Runnable r) {
        view.postOnAnimation(r);
    }

    public static void postOnAnimation(final View view, final Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimationJellyBean(view, r);
        } else {
            view.postDelayed(r, FRAME_DELAY);
        }
    }
}
