/*
 * Supplies the default checked text color, which is transparent for any styleable.
 */
package com.hz.wzsdk.common.widget.shapeview;

import android.graphics.Color;

public final class TextColorStyleableDefaults {

    public static int getTextCheckedColorStyleable(ITextColorStyleable shapeStyleable) {
        return Color.TRANSPARENT;
    }
}
