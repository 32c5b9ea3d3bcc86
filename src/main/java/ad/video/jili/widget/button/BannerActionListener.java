/*
 * Bridge listener that asks its BannerView to redraw on every refresh event, whatever the
 * shouldReload flag says.
 */
package ad.video.jili.widget.button;

import ad.video.jili.bridge.listener.BridgeEventListener;

public class BannerActionListener implements BridgeEventListener {
    public final BannerView bannerView;

    public BannerActionListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onRefresh(boolean shouldReload) {
        bannerView.refreshView();
    }
}
