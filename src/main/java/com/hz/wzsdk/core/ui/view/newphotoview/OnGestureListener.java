/*
 * Internal gesture callbacks for drag, fling, pinch scale and zoom; onScale's dx and dy give the
 * focus shift since the previous scale step.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

/**
 * 手势操作监听类
 */
interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onZoom(float scaleFactor, float x, float y);
}
