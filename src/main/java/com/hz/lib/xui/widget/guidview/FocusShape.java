package com.hz.lib.xui.widget.guidview;

/**
 * Shape of the highlighted area of a {@link GuideCaseView}.
 */
public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
