/*
 * Finishes one feed-ad request started by NovelAdManager.loadAds. On either outcome it drops the
 * in-flight entry; on success it caches the ad, then either opens it as a click or reports a show.
 */
package app.novel.ad;

import android.text.TextUtils;

import ad.feed.model.AdData;
import app.net.callback.ResultCallback;
import app.novel.reader.util.NovelUtils;

public class AdLoadCallback implements ResultCallback {
    /**
     * The key loadAds passed in, used for both the loadingAds and adCache maps.
     */
    public final String novelId;
    public final boolean showOnLoad;
    public final NovelAdManager manager;

    @Override
    public void onSuccess(Object result) {
        AdData data = (AdData) result;

        // Cleared first, so a later loadAds for this key can hit the cache or start a new request.
        NovelAdManager.getLoadingAds(manager).remove(novelId);

        if (data.adType != 2) {
            manager.adCache.put(novelId, data);
        }

        // Same branch as the cache-hit path in loadAds: a deeplink wins over a landing page, and
        // nothing opens when both are empty.
        if (showOnLoad) {
            manager.reportClick(data);
            String deeplinkUrl = manager.getClickUrl(data);
            String landingUrl = manager.getLandingUrl(data);

            if (!TextUtils.isEmpty(deeplinkUrl)) {
                NovelUtils.openDeeplink(deeplinkUrl);
            } else if (!TextUtils.isEmpty(landingUrl)) {
                NovelUtils.openLanding(
                        landingUrl, manager.getAdName(data), manager.getImageUrl(data), manager.getAdTitle(data));
            }
        } else {
            manager.reportShow(data);
        }
    }

    public AdLoadCallback(NovelAdManager manager, String novelId, boolean showOnLoad) {
        this.manager = manager;
        this.novelId = novelId;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onFailure() {
        // No cache entry is written here, so the next loadAds for this key sends a fresh request.
        manager.loadingAds.remove(novelId);
    }
}
