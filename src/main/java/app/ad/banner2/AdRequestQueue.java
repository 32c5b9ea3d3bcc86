/*
 * Hands out cached banner ads one at a time from the inherited adList and fetches a new batch when
 * the list is empty. requestNext pops the head of the list for the listener. requestAds starts a
 * network task whose callback is given this queue and the listener.
 */
package app.ad.banner2;

import app.ad.banner.AdLoadCallback;
import app.ad.banner.AdLoadListener;
import app.ad.banner.BannerAdLoader;
import novel.shelf.sync.BaradBannerTask;
import app.net.callback.ApiRequest;

public class AdRequestQueue extends BannerAdLoader {

    public String adUnitId = "";

    /**
     * A null head is dropped and the call repeats on the rest of the list. A non-null head with a
     * null listener stays in the list.
     */
    public void requestNext(AdLoadListener listener) {
        try {
            if (adList == null || adList.size() == 0) {
                requestAds(listener);
                return;
            }
            if (adList != null && !adList.isEmpty()) {
                if (adList.get(0) != null && listener != null) {
                    listener.onAdLoaded(adList.remove(0));
                } else if (adList.get(0) == null) {
                    adList.remove(0);
                    requestNext(listener);
                }
            } else {
                if (listener != null) {
                    listener.onError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAds(AdLoadListener listener) {
        ApiRequest task = new BaradBannerTask(adUnitId);
        task.callback = new AdLoadCallback(this, listener, false);
        task.execute();
    }

}
