/*
 * Holds one process-wide map from string key to AdData, created lazily.
 */
package ad.banner.view;

import java.util.concurrent.ConcurrentHashMap;

import ad.feed.model.AdData;

public class AdCacheManager {
    public static volatile AdCacheManager instance;
    public ConcurrentHashMap<String, AdData> cache = new ConcurrentHashMap<>();

    /**
     * The volatile field and the second null check inside the lock make concurrent first calls
     * share a single instance.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }


}
