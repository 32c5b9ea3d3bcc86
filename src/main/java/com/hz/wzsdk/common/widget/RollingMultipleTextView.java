package com.hz.wzsdk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A {@link MultipleTextView} whose number part rolls from its current value to a new one.
 * setNumberIndex picks the part holding the number (0 prefix, 1 content, 2 suffix), setUnit the
 * decimal places shown while rolling.
 */
public class RollingMultipleTextView extends MultipleTextView {

    private static final long DURATION = 1000L;

    private int numberIndex = INDEX_CONTENT;
    private int unit;
    private ValueAnimator animator;

    public RollingMultipleTextView(Context context) {
        super(context);
    }

    public RollingMultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingMultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberIndex(int numberIndex) {
        if (numberIndex >= INDEX_PREFIX && numberIndex <= INDEX_SUFFIX) {
            this.numberIndex = numberIndex;
        }
    }

    /**
     * @param unit decimal places of the rolling number, e.g. 0 for gold, 2 for yuan
     */
    public void setUnit(int unit) {
        this.unit = Math.max(0, unit);
    }

    /**
     * Rolls the number part from its current value to target. A part or target that is not a
     * number is shown as target at once.
     */
    public void runWithAnimation(final String target) {
        if (animator != null) {
            animator.cancel();
        }
        final double from;
        final double to;
        try {
            from = Double.parseDouble(getPart(numberIndex).trim());
            to = Double.parseDouble(target.trim());
        } catch (RuntimeException e) {
            setPart(numberIndex, target);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double value = from + (to - from) * animation.getAnimatedFraction();
                setPart(numberIndex, format(value));
            }
        });
        animator.start();
    }

    private String format(double value) {
        return String.format(Locale.US, "%." + unit + "f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
