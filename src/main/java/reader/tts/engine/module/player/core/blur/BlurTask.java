package reader.tts.engine.module.player.core.blur;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

import app.novel.shelf.NovelShelfUtils;

/**
 * Background task: blurs a loaded cover, keeps the result in the shared cache under hashKey and
 * cross-fades the view to it on the main thread.
 */
public class BlurTask implements Runnable {
    /** How much the bitmap is shrunk before it is stretched back; the larger, the softer. */
    private static final int SCALE = 10;

    public final BlurSimpleDraweeView view;
    public final Bitmap bitmap;
    public final int hashKey;

    public BlurTask(BlurSimpleDraweeView view, Bitmap bitmap, int hashKey) {
        this.view = view;
        this.bitmap = bitmap;
        this.hashKey = hashKey;
    }

    @Override
    public void run() {
        final Bitmap blurred = blur(bitmap);
        if (blurred == null) {
            return;
        }
        BlurSimpleDraweeView.cache.put(hashKey, blurred);
        NovelShelfUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlurSimpleDraweeView.applyTransitionDrawable(view,
                        new BitmapDrawable(view.getResources(), blurred));
            }
        });
    }

    /**
     * Blurs by shrinking the bitmap and stretching it back with filtering, then softening once
     * more with a 3x3 box average on the small copy. Null or recycled input gives null.
     */
    public static Bitmap blur(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int c = pixels[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap softened = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(softened, source.getWidth(), source.getHeight(), true);
    }
}
