/*
 * Handles a click on the close button by fetching the banner's callback through getListener and
 * notifying it, doing nothing when it is null.
 */
package app.reader.banner.ad.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final BannerAdView bannerView;

    public CloseClickListener(BannerAdView bannerAd) {
        bannerView = bannerAd;
    }

    @Override
    public void onClick(View v) {
        final AdCallback listener = BannerAdView.getListener(bannerView);
        if (listener != null) {
            listener.onShow();
        }
    }

}
