package app.novel.sdk.reader.prefetch;

import app.ads.core.NovelAdRepository;

/**
 * Fetches the next page ad of the normal reader ahead of time, after the shown one has left the
 * page.
 */
public final class AdPrefetcher {
    /** The normal reader keeps one ad ahead (see NovelAdRepository.setChannelAndPreload). */
    private static final int PRELOAD_COUNT = 1;

    private AdPrefetcher() {
    }

    public static void prefetch() {
        NovelAdRepository.instance.preloadAd(false, PRELOAD_COUNT, 1);
    }
}
