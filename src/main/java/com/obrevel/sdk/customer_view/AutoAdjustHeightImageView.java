package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width and the image's aspect ratio. A linked image (the
 * picked screenshot next to this sample) is given the same height, so both line up.
 */
public class AutoAdjustHeightImageView extends AppCompatImageView {

    public ImageView linkedImage;

    public AutoAdjustHeightImageView(Context context) {
        super(context);
    }

    public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdjustHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
        if (linkedImage != null) {
            ViewGroup.LayoutParams params = linkedImage.getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                linkedImage.setLayoutParams(params);
            }
        }
    }
}
