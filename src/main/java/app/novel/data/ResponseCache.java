/*
 * Cached response for a catalog request: its key, tag, URL, version, items and the time it was
 * saved, with isExpired deciding whether the copy is too old to reuse. Gson fills cachedItems and
 * pageSize from the "items" and "page_size" keys.
 */
package app.novel.data;

import android.text.TextUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.novel.reader.util.NovelUtils;
import app.shelf.media.feed.list.item.detail.MediaItemBase;

public class ResponseCache {
    public String cacheKey;
    public String cacheEtag;
    @SerializedName("items")
    public ArrayList<MediaItemBase> cachedItems;
    public int cacheCount;
    public boolean cacheReady;
    public String cacheUrl;
    public int cacheVersion;
    public long savedAt;
    public int maxAge;
    /** 选章页每组的章数：章节按它分组，最后一组可少于它 */
    @SerializedName("page_size")
    public int pageSize = 20;


    public boolean isExpired() {
        // A savedAt of -1 counts as expired at once, before any time check.
        if (savedAt == -1L) {
            return true;
        } else {
            long infoVersion = NovelUtils.getCurrentCatalogVersion();
            NovelUtils.isCatalogDirExists(infoVersion);
            String error = null;
            if (TextUtils.isEmpty(error)) {
                // expires one minute after being saved
                boolean t0 = (System.currentTimeMillis() - savedAt) >=
                        60000L;
                return t0;
            } else {
                throw null;
            }
        }
    }
}
