/*
 * Maps progress t to (t-1)^5+1, so 0.5 becomes 0.96875: fast early, settling late.
 */
package app.slide.panel;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        input -= 1.0F;
        return input * input * input * input * input + 1.0F;
    }
}
