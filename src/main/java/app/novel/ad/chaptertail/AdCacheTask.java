/*
 * Completes a successful tail ad load: saves the ad on the host, rebuilds its section pair from
 * the current request and video info, caches that request under the host's jili text, then
 * dispatches ad state. TailAdLoadCallback creates it only for non-null, valid data.
 */
package app.novel.ad.chaptertail;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import ad.banner.view.AdCacheManager;
import ad.feed.model.AdData;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;

public class AdCacheTask implements Runnable {

    public final TailAdLoadCallback loadCallback;
    public final AdData adData;


    public AdCacheTask(TailAdLoadCallback loadCallback, AdData adData) {
        this.loadCallback = loadCallback;
        this.adData = adData;
    }


    @Override
    public void run() {
        // Runs before the section pair and cache steps, which read the host again.
        ChapterTailAdHost.saveAdData(loadCallback.presenter, adData);
        // When video info is null, both its action and payload are passed as null.
        ChapterTailAdHost.setSectionPair(loadCallback.presenter, NovelUtils.buildSectionPair(
                ChapterTailAdHost.getCurrentAdRequest(loadCallback.presenter),
                ChapterTailAdHost.getVideoInfo(loadCallback.presenter) != null ? ChapterTailAdHost.getVideoInfo(loadCallback.presenter).action : null,
                ChapterTailAdHost.getVideoInfo(loadCallback.presenter) != null ? ChapterTailAdHost.getVideoInfo(loadCallback.presenter).payload : null
        ));
        // TextUtils.isEmpty is true for both null and an empty string, so only a non-empty jili
        // text becomes a key in the ConcurrentHashMap, which rejects null keys.
        if (!TextUtils.isEmpty( ChapterTailAdHost.getJiliText(loadCallback.presenter))) {
            // cache the current ad under its jili text
            AdCacheManager cacheManager = AdCacheManager.getInstance();
            String key = ChapterTailAdHost.getJiliText(loadCallback.presenter);
            AdData cachedAd = ChapterTailAdHost.getCurrentAdRequest(loadCallback.presenter);
            ConcurrentHashMap<String, AdData> cacheMap = cacheManager.cache;
            if (cacheMap != null) {
                cacheMap.put(key, cachedAd);
            }
        }
        // Any exception from dispatching is logged and swallowed, so it never escapes run.
        try {
            ChapterTailAdHost.dispatchAdState(loadCallback.presenter);
        } catch (Exception e) {
            NovelLog.logException(e);
        }

    }


}
