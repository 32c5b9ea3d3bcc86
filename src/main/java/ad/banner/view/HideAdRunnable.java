package ad.banner.view;

import android.view.View;

public class HideAdRunnable implements Runnable {

    public final AdDataCallback callback;

    public HideAdRunnable(AdDataCallback adDataCallback) {
        this.callback = adDataCallback;
    }

    /** For the host itself: hides the banner of that host. */
    public HideAdRunnable(ReaderAdHostView host) {
        this(new AdDataCallback(host));
    }

    @Override
    public void run() {
        // Hides the banner only when it exists and in preview mode.
        if (this.callback.owner.bannerImageView != null && ReaderAdHostView.isPreviewMode(this.callback.owner)) {
            this.callback.owner.bannerImageView.setVisibility(View.GONE);
        }
    }
}
