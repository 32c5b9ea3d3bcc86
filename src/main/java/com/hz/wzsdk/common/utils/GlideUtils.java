package com.hz.wzsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images into ImageViews with Glide.
 * <p>
 * radius: above 0 the image is center-cropped with corners of that many pixels, below 0 it is
 * cropped to a circle, 0 leaves it as it is. placeholder: a drawable shown while loading and on
 * failure, 0 for none.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    public static void with(Context context, String url, ImageView imageView) {
        with(context, url, imageView, 0, 0);
    }

    public static void with(Context context, String url, ImageView imageView, int radius) {
        with(context, url, imageView, radius, 0);
    }

    @SuppressWarnings("unchecked")
    public static void with(Context context, String url, ImageView imageView, int radius, int placeholder) {
        if (context == null || imageView == null || isDestroyed(context)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (radius > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        } else if (radius < 0) {
            request = request.transform(new CircleCrop());
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    /**
     * Glide refuses to start a load for a destroyed activity.
     */
    /**
     * Loads an image bundled in assets, e.g. "/avatar/3.jpg" or "avatar/3.jpg".
     */
    public static void withAssets(Context context, String assetPath, ImageView imageView, int radius) {
        if (assetPath == null) {
            return;
        }
        String path = assetPath.startsWith("/") ? assetPath.substring(1) : assetPath;
        with(context, "file:///android_asset/" + path, imageView, radius, 0);
    }

    /**
     * Same as {@link #withAssets(Context, String, ImageView, int)}, showing placeholder while
     * loading and when the asset is missing.
     */
    public static void withAssets(Context context, String assetPath, ImageView imageView, int radius, int placeholder) {
        if (assetPath == null) {
            return;
        }
        String path = assetPath.startsWith("/") ? assetPath.substring(1) : assetPath;
        with(context, "file:///android_asset/" + path, imageView, radius, placeholder);
    }

    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
