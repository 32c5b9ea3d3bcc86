package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoadListener;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import reader.tts.engine.module.player.core.blur.BlurTask;

/**
 * 横版视频广告的模糊背景：加载海报图，在后台模糊后铺满（居中裁剪）。getBlurDrawable 给出的背景在模糊图
 * 好了以后一起换上，所以可以在图片加载完之前就设给别的布局。
 */
public class NovelAdHvBlurBgView extends View {
    public String imageUrl;
    public Bitmap blurBitmap;
    /** 已交出的背景，模糊图好了以后逐个换上。 */
    public final List<BlurDrawable> drawables = new ArrayList<>();
    public final BlurDrawable selfDrawable = new BlurDrawable();

    public NovelAdHvBlurBgView(Context context) {
        this(context, null);
    }

    public NovelAdHvBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 同一地址不重复加载；空地址清掉已有的模糊图。 */
    public void setImageUrl(String url) {
        if (TextUtils.equals(url, imageUrl) && blurBitmap != null) {
            return;
        }
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            setBlurBitmap(null);
            return;
        }
        final String requested = url;
        ImageLoader.getInstance().load(NovelSkinUtils.getAppContext(), url, new ImageLoadListener() {
            @Override
            public void onLoadSucceeded(final Bitmap bitmap) {
                NovelShelfUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap blurred = BlurTask.blur(bitmap);
                        NovelShelfUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 加载期间换了地址的，旧图不再用。
                                if (TextUtils.equals(requested, imageUrl)) {
                                    setBlurBitmap(blurred);
                                }
                            }
                        });
                    }
                }, "hvBlurBg");
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    /** 一个新的背景，画的是当前（或之后到来的）模糊图；还没有图时什么也不画。 */
    public Drawable getBlurDrawable() {
        BlurDrawable drawable = new BlurDrawable();
        drawable.setBitmap(blurBitmap);
        drawables.add(drawable);
        return drawable;
    }

    public void setBlurBitmap(Bitmap bitmap) {
        blurBitmap = bitmap;
        for (BlurDrawable drawable : drawables) {
            drawable.setBitmap(bitmap);
        }
        selfDrawable.setBitmap(bitmap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        selfDrawable.setBounds(0, 0, getWidth(), getHeight());
        selfDrawable.draw(canvas);
    }

    /** 把位图居中裁剪铺满自己的区域。 */
    public static class BlurDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public final Rect src = new Rect();
        public Bitmap bitmap;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Bitmap b = bitmap;
            Rect bounds = getBounds();
            if (b == null || b.isRecycled() || bounds.isEmpty()) {
                return;
            }
            int bw = b.getWidth();
            int bh = b.getHeight();
            // 取位图中与区域同宽高比的最大居中部分。
            if ((long) bw * bounds.height() > (long) bh * bounds.width()) {
                int w = (int) ((long) bh * bounds.width() / bounds.height());
                src.set((bw - w) / 2, 0, (bw + w) / 2, bh);
            } else {
                int h = (int) ((long) bw * bounds.height() / bounds.width());
                src.set(0, (bh - h) / 2, bw, (bh + h) / 2);
            }
            canvas.drawBitmap(b, src, bounds, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
