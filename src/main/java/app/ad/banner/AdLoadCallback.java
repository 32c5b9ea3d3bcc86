/*
 * Hands the banner ad response to the loader, which parses it into its shared adList. At most one
 * ad is then passed to the listener and removed from that list, and any other ads stay in the
 * loader. A failed request only reports onError to the listener.
 */
package app.ad.banner;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.net.callback.ResultCallback;
import app.novel.reader2.NovelLog;

public class AdLoadCallback implements ResultCallback {
    public final AdLoadListener listener;
    public final BannerAdLoader loader;
    public final boolean legal;

    public AdLoadCallback(BannerAdLoader loader, AdLoadListener listener, boolean legal) {
        this.loader = loader;
        this.listener = listener;
        this.legal = legal;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast expects the request to deliver a JSONObject; parseAds returns at once if it is
        // null.
        JSONObject result = (JSONObject) object;
        // Parsing runs even when there is no listener, so ads still build up in the loader's list.
        loader.parseAds(result, legal);
        if (listener != null) {
            CopyOnWriteArrayList<AdInfoBase> list = loader.adList;
            if (list != null && list.size() > 0) {
                boolean bannerSuccess = false;
                // Drops null entries at the head until a non-null ad is removed and delivered. For
                // example, [A, B] delivers A and leaves [B] for later.
                do {
                    if (loader.adList.get(0) != null) {
                        listener.onAdLoaded(loader.adList.remove(0));
                        bannerSuccess = true;
                        NovelLog.logDebugTagged("bannerCountDown", "get data from server: size = " + loader.adList.size());
                    } else {
                        loader.adList.remove(0);
                    }
                } while (loader.adList != null && loader.adList.size() > 0 && !bannerSuccess);
            }
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onError();
        }
    }
}
