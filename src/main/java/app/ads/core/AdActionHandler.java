package app.ads.core;

import ad.feed.model.AdData;

/**
 * Listener for a loaded ad. It keeps the slot's refresh flag, index and count for the refresh that
 * follows.
 */
public class AdActionHandler implements ResultListener {
    public final boolean refreshFlag;
    public final int index;
    public final int count;

    public AdActionHandler(NovelAdRepository repository, boolean refreshFlag, int index, int count) {
        this.refreshFlag = refreshFlag;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onResult(Object resultObj) {
        // Ad arrived: clear the loading flag, record the ad and refresh the slot with the count lowered by one
        AdData adData = (AdData) resultObj;
        NovelAdRepository.loading = false;
        NovelAdRepository repository = NovelAdRepository.instance;
        NovelAdRepository.callPrefetchImage(repository, adData);
        // Count is lowered with no floor, so a count of 0 becomes -1.
        NovelAdRepository.callPreloadAd(repository, refreshFlag, index, count - 1);
    }
}
