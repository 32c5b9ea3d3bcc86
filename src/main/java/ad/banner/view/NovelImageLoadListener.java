/*
 * Image-loader completion handler for a NovelContainerImageView. It derives a bitmap from the
 * loaded one, registers it in the shared image cache for the view and shows it, tinted grey in
 * night mode. A null view, a null bitmap or a recycled bitmap leaves the view untouched.
 */
package ad.banner.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.shelf.NovelShelfUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import app.novel.reader2.NovelLog;

public final class NovelImageLoadListener extends SimpleImageLoadingListener {
    public NovelImageLoadListener(NovelContainerImageView containerImageView, boolean isNightMode) {
        this.imageView = containerImageView;
        this.nightMode = isNightMode;
    }

    public final NovelContainerImageView imageView;
    public final boolean nightMode;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (this.imageView != null && loadedImage != null) {
            // A recycled bitmap can no longer be drawn or copied, so it is skipped.
            if (!loadedImage.isRecycled()) {

                try {
                    Bitmap cachedBitmap = Bitmap.createBitmap(loadedImage);
                    AdImageLoader.sharedCache.attachBitmap(this.imageView, cachedBitmap, true);

                    // The return stops the untinted setImageBitmap below from replacing the
                    // filtered drawable.
                    if (this.nightMode) {
                        BitmapDrawable drawable = new BitmapDrawable(cachedBitmap);
                        drawable.setColorFilter(NovelShelfUtils.grayscaleFilter());

                        this.imageView.setImageDrawable(drawable);
                        return;
                    }
                    this.imageView.setImageBitmap(cachedBitmap);

                } catch (OutOfMemoryError oom) {
                    NovelLog.logError(oom.getMessage());
                }
            }
        }
    }
}
