/*
 * Receives a loaded bitmap and applies it to a view: an ImageView gets it as its image, and any
 * other view gets it as a background drawable.
 */
package app.novel.offline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoadListener;

public class ViewBitmapCallback implements ImageLoadListener {
    public final View view;

    public final Resources resources;

    /**
     * The loader argument is not stored; only the view and resources are kept.
     */
    public ViewBitmapCallback(ResourceImageLoader loader, View view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap) {
        if (this.view instanceof ImageView) {
            ((ImageView) this.view).setImageBitmap(bitmap);
        } else {
            // Building the BitmapDrawable with these Resources makes it use their display density.
            this.view.setBackground(new BitmapDrawable(this.resources, bitmap));
        }
    }

    /**
     * A failed load leaves the view unchanged.
     */
    @Override
    public void onLoadFailed() {
    }
}
