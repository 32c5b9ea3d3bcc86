package com.hz.wzsdk.common.widget.shapeview;

/**
 * The styleable attribute set a shape view reads its background shape (solid and stroke
 * colours, ...) from. ShapeDrawableStyleableDefaults answers the defaults for one; the tree
 * calls no member of it.
 */
public interface IShapeDrawableStyleable {
}
