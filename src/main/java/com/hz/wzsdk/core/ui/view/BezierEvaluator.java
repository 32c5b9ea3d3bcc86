/*
 * Computes points on a quadratic Bezier curve for a PointF animation, bending the path from the
 * start value to the end value toward the control point given to the constructor.
 */
package com.hz.wzsdk.core.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * Every call returns this same object, so a caller that keeps a point must copy it.
     */
    private PointF tempPoint;
    private PointF startPoint;

    public BezierEvaluator(PointF controlPoint) {
        startPoint = controlPoint;
        tempPoint = new PointF();
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float fraction1 = (1.0f - fraction);

        // With fraction 0.5 the weights are 0.25 for the start, 0.5 for the control point and 0.25
        // for the end.
        tempPoint.x = (fraction1 * fraction1) * startValue.x
                + 2 * fraction * fraction1 * startPoint.x
                + (fraction * fraction) * endValue.x;

        tempPoint.y = (fraction1 * fraction1) * startValue.y
                + 2 * fraction * fraction1 * startPoint.y
                + (fraction * fraction) * endValue.y;
        return tempPoint;
    }

}
