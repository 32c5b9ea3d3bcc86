/*
 * Callback that casts each event object to EmptyHolder and then refreshes the bottom banner; an
 * argument of another type throws ClassCastException before any refresh.
 */
package app.reader.banner.ad.view;

import app.core.ui.widget.Callback;
import app.novel.reader.EmptyHolder;

public class BannerDataCallback implements Callback<Object> {
    public final BottomBannerAdView bannerView;

    public BannerDataCallback(BottomBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onEvent(Object holder) {
        EmptyHolder emptyHolder = (EmptyHolder) holder;
        bannerView.refreshView();
    }
}
