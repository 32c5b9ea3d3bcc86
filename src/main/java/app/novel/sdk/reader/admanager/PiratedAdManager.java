package app.novel.sdk.reader.admanager;

import app.ads.core.NovelAdRepository;

/**
 * Ads of the pirated-site (wrapped) reader. Once its menu closes, the ads for the coming pages are
 * topped up again.
 */
public class PiratedAdManager {
    private static volatile PiratedAdManager instance;

    /** The wrapped reader keeps three ads ahead (see NovelAdRepository.setChannelAndPreload). */
    private static final int PRELOAD_COUNT = 3;

    public static PiratedAdManager getInstance() {
        if (instance == null) {
            synchronized (PiratedAdManager.class) {
                if (instance == null) {
                    instance = new PiratedAdManager();
                }
            }
        }
        return instance;
    }

    public void onMenuClosed() {
        NovelAdRepository.instance.preloadAd(true, PRELOAD_COUNT, 1);
    }
}
