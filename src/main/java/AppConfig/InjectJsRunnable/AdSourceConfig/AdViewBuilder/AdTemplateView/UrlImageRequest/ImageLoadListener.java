package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its view; when none could be loaded, the view shows the fail image,
 * if one was given.
 */
public class ImageLoadListener extends ImageRequestBase {
    public final ImageView view;
    public final Integer failResId;

    public ImageLoadListener(ImageView view, Integer failResId) {
        this.view = view;
        this.failResId = failResId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (failResId != null) {
            view.setImageResource(failResId);
        }
    }
}
