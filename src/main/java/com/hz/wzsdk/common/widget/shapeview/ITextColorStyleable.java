package com.hz.wzsdk.common.widget.shapeview;

/**
 * The styleable attribute set a shape view reads its text colours from.
 * TextColorStyleableDefaults answers the defaults for one; the tree calls no member of it.
 */
public interface ITextColorStyleable {
}
