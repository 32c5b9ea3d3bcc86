package AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image;

import android.graphics.Bitmap;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.ImageRequestBase;

/**
 * Passes a loaded bitmap on to an {@link ImageLoadListener}, or reports a failure when no bitmap
 * was loaded.
 */
public class ImageLoadAdapter extends ImageRequestBase {

    public final ImageLoadListener listener;

    /**
     * Only the listener is kept. It must be non-null, since onBitmapLoaded calls it unchecked.
     */
    public ImageLoadAdapter(final ImageLoader imageLoader, final ImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        // A null bitmap counts as failure, so exactly one callback fires.
        if (bitmap != null) {
            listener.onLoadSucceeded(bitmap);
        } else {
            listener.onLoadFailed();
        }
    }
}
