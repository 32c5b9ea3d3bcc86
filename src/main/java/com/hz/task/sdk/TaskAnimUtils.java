package com.hz.task.sdk;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.hz.wzsdk.common.utils.ImageUtils;

/**
 * Animation and picture helpers of the task pages.
 */
public class TaskAnimUtils {

    /**
     * Fades a view.
     */
    public static class AlphaAnimator {

        /**
         * Animates the view's alpha from start to end over duration milliseconds.
         */
        public static void animateAlpha(View view, float start, float end, int duration) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * Saves pictures of the task pages to the gallery.
     */
    public static class ImageSaver {

        /**
         * Saves the bitmap to the gallery (ImageUtils.saveFile); true when it was written.
         */
        public static boolean saveImage(Context context, Bitmap bitmap) {
            return ImageUtils.saveFile(context, bitmap);
        }
    }
}
