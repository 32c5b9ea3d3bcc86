/*
 * Runnable that calls refresh on the banner controller it was built with.
 */
package app.ads.chapter;

public class AdRefreshTask
        implements Runnable {
    public AdRefreshTask(BannerAdController controller) {
        this.host = controller;
    }

    @Override
    public void run() {
        this.host.refresh();
    }

    public final BannerAdController host;
}
