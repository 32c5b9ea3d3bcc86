/*
 * Handles the reply to a shelf upload. On success it decrements the sync's pending count, clears
 * the no-login shelf and removes from the stored shelf map every entry the upload covered at the
 * same cacheTime. It then writes the rest back and enqueues the next shelf sync request with its
 * stored arguments. On failure it decrements the count and logs a network error.
 */
package novel.shelf.sync;

import app.novel.reader.shelf.cache.store.ShelfCache;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import app.novel.reader.shelf.cache.store.ShelfItem;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader2.NovelLog;
import ad.feed.model.BuyChapterDetailBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.net.callback.ResultCallback;

public final class ShelfSyncCallback implements ResultCallback {
    public final List<BuyChapterDetailBase> pendingItems;
    public final ResultCallback listener;
    public final boolean forceSync;
    public final String source;
    public final boolean retry;

    public ShelfSyncCallback(List<BuyChapterDetailBase> items, ResultCallback listener, boolean force, String source, boolean retry) {
        this.pendingItems = items;
        this.listener = listener;
        this.forceSync = force;
        this.source = source;
        this.retry = retry;
    }

    @Override
    public void onSuccess(Object data) {
        String resp = (String) data;
        BookShelfSync.decrementPendingCount();
        NovelLog.logDebugTagged("NovelCloudSync", "handle Response");
        ShelfCache cache = ShelfCacheHolder.shelfCache;
        cache.clearNoLoginShelf();
        List<BuyChapterDetailBase> list = this.pendingItems;
        if (!cache.isEmptyList(list)) {
            List<ShelfItem> shelfItems = new ArrayList<>();
            for (BuyChapterDetailBase base : list) {
                // Only ShelfItem entries can be matched against the cache; other
                // BuyChapterDetailBase items in the list are ignored.
                if (base instanceof ShelfItem) {
                    shelfItems.add((ShelfItem) base);
                }
            }
            String key = NovelShelfUtils.getShelfCacheKey();
            Map<Long, ShelfItem> map = cache.loadShelfMap(key);
            // If the stored map is empty, nothing is written back and the stored message stays as
            // it was.
            if (!cache.isEmptyMap(map)) {
                // drop cached entries that the server has now confirmed at the same version
                for (ShelfItem item : shelfItems) {
                    if (item != null) {
                        long gid = item.gid;
                        ShelfItem cached = map.get(gid);
                        // An entry is removed only when its cacheTime equals the uploaded one; if
                        // the cache holds time 5 for a gid but 3 was uploaded, the newer local
                        // change stays queued.
                        if (cached != null && cached.cacheTime == item.cacheTime) {
                            map.remove(Long.valueOf(gid));
                        }
                    }
                }
                // When every entry was removed, an empty string is stored instead of an empty JSON
                // map.
                String json = "";
                if (!cache.isEmptyMap(map)) {
                    json = cache.getJsonCodec().toJson(map);
                }
                cache.setMessage(json);
            }
        }
        // Runs even when the pending list or the map was empty, so each success still leads to the
        // next sync request.
        BookShelfSync.enqueueRequest(this.listener, this.forceSync, this.source, this.retry);
    }

    @Override
    public void onFailure() {
        BookShelfSync.decrementPendingCount();
        NovelLog.logErrorTagged("NovelCloudSync", "Network error!");
    }
}
