/*
 * An image view that sizes itself to fit the screen while keeping the aspect ratio, then shows an
 * image loaded with Glide. When the caller knows the image size, the view is sized first and the
 * image loaded into it. Otherwise the drawable is loaded first and the size is taken from its
 * intrinsic width and height. setSize casts the layout params to FrameLayout.LayoutParams, so the
 * view must sit in a FrameLayout.
 */
package com.hz.task.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;

public class HzztPhotoView extends AppCompatImageView {
    public HzztPhotoView(Context context) {
        this(context, null);
    }

    public HzztPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzztPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads img into the view through Glide's default view target.
     */
    public static void setImageView(HzztPhotoView imageView, String img) {

        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(imageView).load(img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        drawableRequestBuilder.into(imageView);
    }


    /**
     * Fits the image to the screen while keeping its aspect ratio. An image counts as tall only
     * when its height exceeds its width by more than 20 and its height-to-width ratio exceeds the
     * screen's; other images are fitted by width.
     */
    private void setSize(int imageWidth, int imageHeight, int screenWidth, int screenHeight) {
        int realW;
        int realH;
        if (imageWidth < imageHeight && Math.abs(imageWidth - imageHeight)>20
                && (float) imageHeight / (float) imageWidth > (float) screenHeight / (float) screenWidth){
            // 长图 以高度为准
            realH = screenHeight;
            // Example on a 1080x1920 screen: a 960x3840 image has a ratio of 4, above the screen's
            // 1.78, so realH = 1920 and realW = 960 / (3840 / 1920) = 480.
            realW = (int) (imageWidth / ((float) imageHeight / (float) screenHeight));
        }else {
            // 宽图 以宽度为准
            realW = screenWidth;
            // Example on a 1080-wide screen: a 2160x1000 image gives realW = 1080 and realH = 1000
            // / (2160 / 1080) = 500.
            realH = (int) (imageHeight / ((float) imageWidth / (float) screenWidth));
        }
        // The cast throws if the parent does not use FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = realW;
        layoutParams.height = realH;
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    public void bindData(int width, int height, String img) {

        // Fits against the full screen size from ScreenUtils.
        bindData(width, height, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), img);
    }

    public void bindData(int width, int height, int screenWidth, int screenHeight, String img) {
        // Only positive sizes from the caller are used; a zero or negative value makes the size
        // come from the loaded drawable.
        if (width > 0 && height > 0) {
            setSize(width, height, screenWidth, screenHeight);
            setImageView(HzztPhotoView.this, img);
        } else {

            Glide.with(this).load(img).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    setSize(width, height, screenWidth, screenHeight);
                    // A custom target only receives the drawable, so it is set on the view here
                    // after sizing.
                    setImageDrawable(resource);
                }
            });
        }

    }

}
