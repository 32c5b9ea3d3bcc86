package com.hz.wzsdk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A ColourTextView that rolls its number from the value it shows to a new one. The unit is the
 * number of decimal places shown (0 by default, e.g. 2 for cash amounts). A value that is not a
 * number is shown as it is, without animation.
 */
public class RollingColourText extends ColourTextView {

    private static final long DURATION = 800;

    private int unit = 0;
    private ValueAnimator animator;

    public RollingColourText(Context context) {
        super(context);
    }

    public RollingColourText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingColourText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param unit decimal places shown while rolling and at the end
     */
    public void setUnit(int unit) {
        this.unit = Math.max(0, unit);
    }

    public void runWithAnimation(String value) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal target = parse(value);
        if (target == null) {
            setText(value);
            return;
        }
        BigDecimal start = parse(getText() == null ? null : getText().toString());
        if (start == null) {
            start = BigDecimal.ZERO;
        }
        if (start.compareTo(target) == 0) {
            setText(format(target));
            return;
        }
        final BigDecimal from = start;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                if (fraction >= 1f) {
                    setText(format(target));
                } else {
                    BigDecimal current = from.add(target.subtract(from).multiply(BigDecimal.valueOf(fraction)));
                    setText(format(current));
                }
            }
        });
        animator.start();
    }

    private String format(BigDecimal value) {
        return value.setScale(unit, RoundingMode.DOWN).toPlainString();
    }

    private static BigDecimal parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
