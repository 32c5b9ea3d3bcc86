package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.imagezoom.touch.ZoomTouchHandler;

/**
 * ImageView of the image viewer: the image is fitted to the width (initMatrix) and can then be
 * dragged and pinch-zoomed through ZoomTouchHandler; a tap closes the viewer.
 */
public class ZoomDragImageIV extends AppCompatImageView {

    public Matrix initMatrix = new Matrix();
    private final ZoomTouchHandler touchHandler;

    public ZoomDragImageIV(Context context) {
        this(context, null);
    }

    public ZoomDragImageIV(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchHandler = new ZoomTouchHandler(this);
    }

    /** Height of the image as fitted to the view's width. */
    public float getImageHeight() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return 0;
        }
        return (float) getMeasuredWidth() * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
    }

    private void fitToWidth() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getMeasuredWidth() == 0) {
            return;
        }
        float scale = (float) getMeasuredWidth() / drawable.getIntrinsicWidth();
        float top = Math.max(0, (getMeasuredHeight() - getImageHeight()) / 2);
        initMatrix.reset();
        initMatrix.postScale(scale, scale);
        initMatrix.postTranslate(0, top);
        setImageMatrix(initMatrix);
        touchHandler.reset();
        touchHandler.drawMatrix.set(initMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouch(event);
    }
}
