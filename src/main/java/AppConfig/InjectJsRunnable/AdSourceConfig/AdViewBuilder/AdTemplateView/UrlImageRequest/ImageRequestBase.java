package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest;

import android.graphics.Bitmap;

/**
 * Receives the result of one image download on the main thread: the bitmap, or null when it
 * could not be had.
 */
public abstract class ImageRequestBase {
    public abstract void onBitmapLoaded(Bitmap bitmap);
}
