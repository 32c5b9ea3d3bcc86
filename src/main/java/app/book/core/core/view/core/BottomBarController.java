package app.book.core.core.view.core;

import android.graphics.Bitmap;

import app.book.core.book.core.PageSnapshot;

/**
 * Drives the bottom bar from the page widget: the widget hands it the header and footer strips
 * it painted for each page, so the bar can show them while it is active.
 */
public class BottomBarController {
    /** Told when a new pair of strips is ready. */
    public interface Listener {
        void onStripsPainted(Bitmap header, Bitmap footer, boolean withBottomBar, PageSnapshot snapshot);
    }

    private boolean active;
    private Listener listener;
    public Bitmap headerBitmap;
    public Bitmap footerBitmap;
    public PageSnapshot snapshot;
    public boolean withBottomBar;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onPagePainted(Bitmap header, Bitmap footer, boolean withBottomBar, PageSnapshot snapshot) {
        this.headerBitmap = header;
        this.footerBitmap = footer;
        this.withBottomBar = withBottomBar;
        this.snapshot = snapshot;
        Listener l = listener;
        if (l != null) {
            l.onStripsPainted(header, footer, withBottomBar, snapshot);
        }
    }
}
