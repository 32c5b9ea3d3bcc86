/*
 * Handles a click on the banner body by fetching the banner's callback and notifying it, doing
 * nothing when no callback was given.
 */
package app.reader.banner.ad.view;

import android.view.View;

public class BannerClickListener implements View.OnClickListener {

    public final BannerAdView bannerView;

    public BannerClickListener(BannerAdView bannerAd) {
        bannerView = bannerAd;
    }

    @Override
    public void onClick(View v) {
        final AdCallback listener = BannerAdView.getListener(bannerView);
        if (listener != null) {
            listener.onClose();
        }
    }
}
