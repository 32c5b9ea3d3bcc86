/*
 * Shows a loaded bitmap in an ImageView. It registers the bitmap in the shared image cache against
 * the view and tints it grey in night mode. A failed load is only logged.
 */
package ad.banner.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.novel.shelf.NovelShelfUtils;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoadListener;
import app.novel.reader2.NovelLog;

public final class BitmapLoadCallback implements ImageLoadListener {
    public final ImageView imageView;
    public final boolean nightMode;

    public BitmapLoadCallback(ImageView imageView, boolean isNightMode) {
        this.imageView = imageView;
        this.nightMode = isNightMode;
    }

    @Override
    public void onLoadFailed() {
        NovelLog.logDebugTagged("ReaderAdViewUtils", "onFailureImpl");
    }

    @Override
    public void onLoadSucceeded(Bitmap originBitmap) {
        try {
            if (this.imageView != null && originBitmap != null) {
                // Derives the bitmap to show with createBitmap. An OutOfMemoryError here or in the
                // steps below is caught and logged, and the view keeps its current image.
                Bitmap cachedBitmap = Bitmap.createBitmap(originBitmap);

                AdImageLoader.sharedCache.attachBitmap(this.imageView, cachedBitmap, true);

                // In night mode the bitmap is wrapped in a drawable with a grayscale color filter.
                // The early return keeps the plain setImageBitmap below from replacing it.
                if (this.nightMode) {
                    BitmapDrawable drawable = new BitmapDrawable(cachedBitmap);
                    drawable.setColorFilter(NovelShelfUtils.grayscaleFilter());

                    this.imageView.setImageDrawable(drawable);
                    return;
                }

                this.imageView.setImageBitmap(cachedBitmap);
            }

        } catch (OutOfMemoryError oom) {
            NovelLog.logError(oom.getMessage());
        }
    }

}
