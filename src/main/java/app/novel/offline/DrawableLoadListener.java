/*
 * Image-load callback that wraps a loaded bitmap in a BitmapDrawable and sets it as the view's
 * background; a failed load leaves the background unchanged.
 */
package app.novel.offline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoadListener;

public class DrawableLoadListener implements ImageLoadListener {
    public final View view;
    public final Resources resources;

    public DrawableLoadListener(ResourceImageLoader resourceImageLoader, View view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap) {
        // Passing Resources lets the drawable use the display density when it scales the bitmap.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        view.setBackground(bitmapDrawable);
    }

    @Override
    public void onLoadFailed() {
    }
}
