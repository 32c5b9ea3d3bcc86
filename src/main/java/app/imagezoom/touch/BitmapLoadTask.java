/*
 * Fills one pager page with its image and is meant to run off the UI thread. If the owner's bitmap
 * cache has no entry for the holder's position, it decodes the path at that position from the
 * network or a local file, depending on mode. Otherwise it reuses the cached bitmap. View updates
 * and cache writes are posted to the image view, and the progress view is hidden even when
 * decoding fails.
 */
package app.imagezoom.touch;

import app.download.task.ImageLoader;

import android.graphics.Bitmap;
import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

public class BitmapLoadTask implements Runnable {
    public final ImageDetailActivity.ImagePagerAdapter outer;
    public final ImageDetailActivity.ViewHolder holder;
    public final int mode;

    public BitmapLoadTask(ImageDetailActivity.ImagePagerAdapter outer, ImageDetailActivity.ViewHolder holder, int mode) {
        this.outer = outer;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (outer.owner.bitmapCache.get(holder.position) == null) {
            Bitmap decoded = null;
            if (mode == ImageDetailActivity.TYPE_NETWORK) {
                String url = outer.imagePaths.get(holder.position);
                // Paths without an "http" prefix go through ImageLoader.resolveUrl first; "https"
                // paths pass unchanged.
                if (!url.startsWith("http")) {
                    url = ImageLoader.resolveUrl(url);
                }

                decoded = ImageLoader.getInstance().loadBitmap(url, ImageLoader.imageSize, ImageLoader.imageSize, false);
            } else if (mode == ImageDetailActivity.TYPE_LOCAL) {
                String url = outer.imagePaths.get(holder.position);

                decoded = ImageLoader.decodeSampledBitmap(url, ImageLoader.imageSize, ImageLoader.imageSize, false);
            }
            // Copied to a final local so the posted Runnable can capture it.
            final Bitmap finalDecoded = decoded;
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (finalDecoded != null) {
                        holder.imageView.setImageBitmap(finalDecoded);
                        // Only a non-null result is cached, so a failed decode is tried again the
                        // next time this task runs for the position.
                        outer.owner.bitmapCache.put(holder.position, finalDecoded);
                    }
                    holder.progressView.setVisibility(View.GONE);
                }
            });

        } else {
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    holder.imageView.setImageBitmap(outer.owner.bitmapCache.get(holder.position));
                    holder.progressView.setVisibility(View.GONE);
                }
            });
        }
    }

}
