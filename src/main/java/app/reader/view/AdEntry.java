package app.reader.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.reader.state.ReaderPage;

/**
 * The ad laid out on the current page: its cover picture, the background picture behind the
 * page, and the page it was laid out for.
 */
public class AdEntry {
    public ImageView coverView;
    public ImageView backgroundView;
    public ReaderPage currentPage;

    public AdEntry(ImageView coverView, ImageView backgroundView) {
        this.coverView = coverView;
        this.backgroundView = backgroundView;
    }

    public static ImageView getCoverView(AdEntry entry) {
        return entry.coverView;
    }

    public static ImageView getBackgroundView(AdEntry entry) {
        return entry.backgroundView;
    }

    public ReaderPage getCurrentItem() {
        return currentPage;
    }

    public void setCurrentItem(ReaderPage page) {
        currentPage = page;
    }

    /** Shows the cover and background bitmaps for page on the UI thread. */
    public void showImages(Bitmap cover, Bitmap background, ReaderPage page, boolean showBottomMargin) {
        ImageView view = coverView;
        if (view != null) {
            view.post(new CoverImageUpdater(this, cover, background, page, showBottomMargin));
        }
    }
}
