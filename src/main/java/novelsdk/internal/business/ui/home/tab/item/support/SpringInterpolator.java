package novelsdk.internal.business.ui.home.tab.item.support;

import android.view.animation.Interpolator;

/**
 * A damped spring: starts at 0, overshoots and settles at 1. The curve is
 * 1 - e^(-damping * t) * cos(w * t) * (1 + amplitude * sin(w * t)), with t = input * duration and
 * w = 2 * pi * frequencyFactor; the ends are pinned to 0 and 1.
 */
public class SpringInterpolator implements Interpolator {
    public final double amplitude;
    public final double damping;
    public final double frequencyFactor;
    public final double duration;

    /**
     * @param amplitude       how far the first swing goes (0.3 = 30 % past the end value)
     * @param damping         how fast the swings die away
     * @param frequencyFactor how many swings, relative to the duration
     * @param duration        time scale of the curve
     */
    public SpringInterpolator(double amplitude, double damping, double frequencyFactor, double duration) {
        this.amplitude = amplitude;
        this.damping = damping;
        this.frequencyFactor = frequencyFactor;
        this.duration = duration;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        double t = input * duration;
        double omega = 2 * Math.PI * frequencyFactor;
        double value = 1 - Math.exp(-damping * t) * Math.cos(omega * t) * (1 + amplitude * Math.sin(omega * t));
        return (float) value;
    }
}
