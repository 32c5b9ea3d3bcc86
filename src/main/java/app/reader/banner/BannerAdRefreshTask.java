package app.reader.banner;

/**
 * Posted on the banner's view to show the bottom banner again once the view has settled.
 */
public class BannerAdRefreshTask implements Runnable {
    public final BannerAdManager manager;

    public BannerAdRefreshTask(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refresh(false);
    }
}
