/*
 * Maps progress t in 0..1 to (t-1)^5+1, e.g. 0→0, 0.5→0.96875, 1→1, so motion slows sharply toward
 * the end.
 */
package app.core.view.slide;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out curve: (t - 1)^5 + 1.
 */
public final class QuinticInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
