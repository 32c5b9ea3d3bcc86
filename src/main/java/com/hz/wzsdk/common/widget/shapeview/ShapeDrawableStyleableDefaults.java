/*
 * Supplies the fallback checked colors for shape styleables: the solid and stroke colors are both
 * transparent, whatever styleable is passed.
 */
package com.hz.wzsdk.common.widget.shapeview;

import android.graphics.Color;

public final class ShapeDrawableStyleableDefaults {

    public static int getSolidCheckedColorStyleable(IShapeDrawableStyleable shapeStyleable) {
        return Color.TRANSPARENT;
    }

    public static int getStrokeCheckedColorStyleable(IShapeDrawableStyleable shapeStyleable) {
        return Color.TRANSPARENT;
    }
}
