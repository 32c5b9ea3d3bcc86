/*
 * An image view that shows a blurred cover for a URI, cross-fading from the previous image and
 * tinting each draw with a mask color. setBlurURI takes one of three sources. For an empty URI it
 * uses the default drawable, or posts a DefaultCoverBlurTask to build it. Otherwise it uses a
 * bitmap from a shared LRU cache keyed by the URI's hashCode, or starts an ImageLoader load whose
 * listener gets this view and that key. The public static helpers let outside code read or set the
 * default drawable, apply the private cross-fade and post a BlurTask through startBlur.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import androidx.collection.LruCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;

import reader.tts.engine.module.player.core.blur.BlurCoverLoadListener;
import reader.tts.engine.module.player.core.blur.DefaultCoverBlurTask;
import reader.tts.engine.module.player.core.blur.BlurTask;

public class BlurSimpleDraweeView extends AppCompatImageView {

    /**
     * Shared by all instances and holding at most three bitmaps, since LruCache counts each entry
     * as 1 by default. Keys are URI hash codes, so two URIs with equal hashes share one entry.
     */
    public static LruCache<Integer, Bitmap> cache = new LruCache<>(3);

    /**
     * Starts as a sentinel, so the first setBlurURI call with a null or empty URI still differs
     * and loads the default.
     */
    public String blurUri = "notset";

    public Drawable defaultDrawable;

    /**
     * Makes the next draw reapply the color filter even if the mask color is unchanged.
     */
    public boolean colorDirty = true;

    public int maskColor;

    public Drawable currentDrawable;

    public BlurSimpleDraweeView(Context context) {
        this(context, null);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initial placeholder; currentDrawable stays null, so the first real image is set without
        // a cross-fade.
        setImageDrawable(getResources().getDrawable(R.color.NC98));
    }

    public static void loadDefaultDrawable(BlurSimpleDraweeView view) {
        Drawable drawable = view.defaultDrawable;
        if (drawable == null) {
            NovelShelfUtils.postTask(new DefaultCoverBlurTask(view), "blurDefaultDrawable");
        } else {
            view.setTransitionDrawable(drawable);
        }
    }

    public static Drawable setDefaultDrawable(BlurSimpleDraweeView view, Drawable drawable) {
        view.defaultDrawable = drawable;
        return drawable;
    }

    public static void startBlur(BlurSimpleDraweeView view, int hashKey, Bitmap bitmap) {
        view.blurBitmap(hashKey, bitmap);
    }

    public static Drawable getDefaultDrawable(BlurSimpleDraweeView view) {
        return view.defaultDrawable;
    }

    public static void applyTransitionDrawable(BlurSimpleDraweeView view, Drawable drawable) {
        view.setTransitionDrawable(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // 首次绘制或遮罩颜色变化时更新颜色滤镜
            if ((colorDirty || maskColor != getMaskLayerColor())) {
                maskColor = getMaskLayerColor();
                // SRC_ATOP lays the mask color over the image's drawn pixels while keeping the
                // image's own alpha.
                setColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP);
                colorDirty = false;
            }
            super.draw(canvas);
        } catch (Throwable e) {
            if (NovelSkinUtils.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void setBlurURI(String uri) {
        final int hashKey;

        // The same URI only triggers a redraw, with no reload; null equals null here, too.
        if (TextUtils.equals(uri, blurUri)) {
            invalidate();
            return;
        }
        colorDirty = true;
        blurUri = uri;
        // Null and empty both fall back to the default cover.
        if (TextUtils.isEmpty(blurUri)) {
            if (defaultDrawable == null) {
                NovelShelfUtils.postTask(new DefaultCoverBlurTask(this), "blurDefaultDrawable");
            } else {
                setTransitionDrawable(defaultDrawable);
            }
            return;
        }
        hashKey = uri.hashCode();
        Bitmap bitmap = cache.get(hashKey);
        if (bitmap != null) {
            setTransitionDrawable(new BitmapDrawable(getResources(), bitmap));
            return;
        }

        // The load runs with the application context, and the listener carries hashKey so the
        // result can be tied to this URI.
        ImageLoader.getInstance().load(NovelSkinUtils.getAppContext(), blurUri, new BlurCoverLoadListener(this, hashKey));

    }

    private void setTransitionDrawable(Drawable drawable) {
        // A null drawable is ignored, so currentDrawable keeps the last image shown.
        if (drawable == null) {
            return;
        }
        if (currentDrawable != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, drawable});
            setImageDrawable(transitionDrawable);
            // Cross-fades from the old image to the new one over 800 milliseconds.
            transitionDrawable.startTransition(800);
        } else {
            setImageDrawable(drawable);
        }
        // Stores the plain new drawable, not the TransitionDrawable, so the next fade starts from
        // a single layer.
        currentDrawable = drawable;
    }

    public final void blurBitmap(int hashKey, Bitmap bitmap) {
        NovelShelfUtils.postTask(new BlurTask(this, bitmap, hashKey), "blurBitmap");
    }


    public int getMaskLayerColor() {
        // Read on every draw, so a changed theme color is picked up on the next draw.
        return NovelUtils.getColor(R.color.NC221);
    }



}
