package app.reader.banner.ad.view;

import ad.video.jili.bridge.callback.DataCallback;
import app.novel.reader.EmptyHolder;

public class BannerDataCallback implements DataCallback {
    public final ReaderBottomBannerView bannerView;

    public BannerDataCallback(ReaderBottomBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onDataReady(Object holder) {
        // holder must be an EmptyHolder, or the cast throws before the refresh runs.
        EmptyHolder emptyHolder = (EmptyHolder) holder;
        bannerView.refreshView();
    }
}
