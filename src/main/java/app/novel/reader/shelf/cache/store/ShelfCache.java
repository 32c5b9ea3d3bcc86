/*
 * Keeps a cached book shelf in the "NOVEL_SP_SHELF_CACHE" shared preferences as JSON maps from a
 * book's listContainer id to a ShelfItem, in one entry per logged-in user and one guest entry.
 * Writes enter through addBook or addBooks, which stamp each item with the current time, and
 * saveShelf merges them into the stored map so that a newer stamp wins. getAllBooks reads both
 * entries and merges them the same way, preferring the logged-in item only when it is strictly
 * newer. Every read decodes the JSON fresh from preferences; the only state kept in the object is
 * the lazily built Gson codec.
 */
package app.novel.reader.shelf.cache.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.novel.shelf.NovelShelfUtils;

import app.novel.reader.util.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import com.google.gson.Gson;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShelfCache
{

    /**
     * Null until getJsonCodec first runs, so code here reads it through that method rather than
     * directly.
     */
    public Gson jsonCodec;

    public void clearNoLoginShelf()
    {
        // An empty string is read back by loadShelfMap as no shelf, so this makes the guest entry
        // vanish from getAllBooks.
        NovelSpHelper.getPrefs("NOVEL_SP_SHELF_CACHE").putString("key_no_login_shelf_cache_data", "");
    }

    public final Map<Long, ShelfItem> loadShelfMap(String s)
    {
        // With no preferences object the json stays empty and the method returns null.
        SharedPreferences preferences = NovelSpHelper.getPrefs("NOVEL_SP_SHELF_CACHE").preferences;
        String json = "";
        if (preferences != null)
        {
            json = preferences.getString(s, "");
        }
        if (TextUtils.isEmpty(json))
        {
            return null;
        }
        Gson jsonparser = getJsonCodec();
        try
        {
            // The token describes HashMap<Long, ShelfItem>, so Gson turns the JSON object keys
            // into Long ids and builds ShelfItem values; unparsable text lands in the catch and is
            // treated the same as an absent entry.
            return (Map)jsonparser.fromJson(json, new ShelfMapTypeToken(this).getType());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * A null book is ignored; otherwise the single wrapped item goes through the same newer-wins
     * merge as a batch.
     */
    public synchronized void addBook(BuyChapterDetailBase buychapterdetailbase)
    {
        if (buychapterdetailbase == null)
        {
            return;
        }
        List<ShelfItem> arraylist = new ArrayList<>();
        arraylist.add(toShelfItem(buychapterdetailbase));
        saveShelf(arraylist);
    }

    public synchronized void addBooks(List<BuyChapterDetailBase> list)
    {
        if (list == null || list.isEmpty())
        {
            return;
        }
        List<ShelfItem> arraylist = new ArrayList<>();
        for (BuyChapterDetailBase buychapterdetailbase : list)
        {
            ShelfItem shelfitem = new ShelfItem(buychapterdetailbase);
            // Each item takes its own clock reading, so items in one batch may carry equal or
            // slightly rising stamps.
            shelfitem.cacheTime = System.currentTimeMillis();
            arraylist.add(shelfitem);
        }
        saveShelf(arraylist);
    }

    public final ShelfItem toShelfItem(BuyChapterDetailBase buychapterdetailbase)
    {
        ShelfItem shelfitem = new ShelfItem(buychapterdetailbase);
        shelfitem.cacheTime = System.currentTimeMillis();
        return shelfitem;
    }

    public List<BuyChapterDetailBase> getAllBooks()
    {
        // The logged-in entry comes from NovelShelfUtils.getShelfCacheKey(); the guest entry has a
        // fixed key.
        Map<Long, ShelfItem> map = loadShelfMap(NovelShelfUtils.getShelfCacheKey());
        Map<Long, ShelfItem> map1 = loadShelfMap("key_no_login_shelf_cache_data");
        boolean flag = map == null || map.isEmpty();
        boolean flag1 = map1 == null || map1.isEmpty();
        if (flag && flag1)
        {
            // Null, not an empty list, means neither entry holds any book.
            return null;
        }
        if (flag)
        {
            return mapToList(map1);
        }
        if (flag1)
        {
            return mapToList(map);
        }
        // Example: id 7 stamped 200 when logged in and 100 as guest gives the logged-in item;
        // stamped 100 and 200 gives the guest item.
        List<BuyChapterDetailBase> arraylist = new ArrayList<>();
        if (map != null && map1 != null)
        {
            // A logged-in entry replaces the guest entry only when it is newer.
            for (Long long1 : map.keySet())
            {
                ShelfItem guestItem = map1.get(long1);
                if (guestItem != null)
                {
                    ShelfItem loginItem = map.get(long1);
                    if (loginItem != null && loginItem.cacheTime > guestItem.cacheTime)
                    {
                        map1.remove(long1);
                        arraylist.add(loginItem);
                    }
                    // When the guest item is as new or newer, the logged-in item is dropped here
                    // and the guest item stays in map1 for the second loop.
                    continue;
                }
                ShelfItem loginItem = map.get(long1);
                if (loginItem != null)
                {
                    arraylist.add(loginItem);
                }
            }
        }
        // What remains in map1 is every guest-only book plus each shared id whose guest copy was
        // not beaten.
        if (map1 != null)
        {
            for (Long long1 : map1.keySet())
            {
                ShelfItem shelfitem = map1.get(long1);
                if (shelfitem != null)
                {
                    arraylist.add(shelfitem);
                }
            }
        }
        return arraylist;
    }

    /**
     * Loads from "key_shelf_cache_data_" plus the user id but writes to
     * NovelShelfUtils.getShelfCacheKey(). The merge relies on both naming the same entry.
     */
    public final void saveShelf(List<ShelfItem> list)
    {
        Map<Long, ShelfItem> map = loadShelfMap("key_shelf_cache_data_" + NovelUtils.getUserId());
        if (map == null)
        {
            map = new HashMap<>();
        }
        String json;
        if (isMapEmpty(map))
        {
            // With nothing cached, every non-null item is stored by its id; a later item with a
            // repeated id replaces an earlier one.
            if (list != null)
            {
                Iterator<ShelfItem> iterator = list.iterator();
                while (iterator.hasNext())
                {
                    ShelfItem shelfitem = iterator.next();
                    if (shelfitem != null)
                    {
                        map.put(shelfitem.listContainer, shelfitem);
                    }
                }
            }
            // A list with no non-null items leaves the map empty, which is stored as an empty
            // string, not as "{}".
            if (isMapEmpty(map))
            {
                json = "";
            } else
            {
                json = getJsonCodec().toJson(map);
            }
        } else
        {
            // Keep the cached entry unless the new one is newer.
            for (ShelfItem shelfitem : list)
            {
                if (shelfitem == null)
                {
                    continue;
                }
                long l = shelfitem.listContainer;
                ShelfItem cached = map.get(l);
                // Ties keep the cached item: cached 500 against new 500 is kept, while new 501
                // replaces it.
                if (cached != null && cached.cacheTime >= shelfitem.cacheTime)
                {
                    continue;
                }
                map.put(l, shelfitem);
            }
            if (isMapEmpty(map))
            {
                json = "";
            } else
            {
                json = getJsonCodec().toJson(map);
            }
        }
        String key = NovelShelfUtils.getShelfCacheKey();
        NovelSpHelper.getPrefs("NOVEL_SP_SHELF_CACHE").putString(key, json != null ? json : "");
    }

    /**
     * Writes the string as given to the per-user key without parsing it; null becomes empty, and
     * text that is not a valid map makes loadShelfMap return null later.
     */
    public final void saveShelfJson(String s)
    {
        String s1 = "key_shelf_cache_data_" + NovelUtils.getUserId();
        String s2 = s == null ? "" : s;
        NovelSpHelper.getPrefs("NOVEL_SP_SHELF_CACHE").putString(s1, s2);
    }

    public final boolean isMapEmpty(Map map)
    {
        return map == null || map.size() <= 0;
    }

    public final boolean isListEmpty(List list)
    {
        return list == null || list.isEmpty();
    }

    /**
     * A null map gives null, an empty one an empty list; the ShelfItem instances themselves are
     * returned, cacheTime included.
     */
    public final List<BuyChapterDetailBase> mapToList(Map<Long, ShelfItem> map)
    {
        if (map != null)
        {
            List<BuyChapterDetailBase> arraylist = new ArrayList<>();
            for (Long long1 : map.keySet())
            {
                ShelfItem shelfitem = map.get(long1);
                if (shelfitem != null)
                {
                    arraylist.add(shelfitem);
                }
            }
            return arraylist;
        } else
        {
            return null;
        }
    }

    /**
     * Builds one Gson on first use and hands back that same instance afterwards.
     */
    public final Gson getJsonCodec()
    {
        if (jsonCodec == null)
        {
            jsonCodec = new Gson();
        }
        return jsonCodec;
    }

    // Names the shelf sync classes use for the members above.
    public synchronized void save(List<BuyChapterDetailBase> list)
    {
        // Each wrapper below only forwards, so it gets the same null and empty handling as the
        // method it calls.
        addBooks(list);
    }

    public synchronized void saveItems(List list)
    {
        // The raw list is iterated as BuyChapterDetailBase inside addBooks, so any other element
        // type raises ClassCastException there.
        addBooks(list);
    }

    public synchronized void syncItems(List list)
    {
        addBooks(list);
    }

    public synchronized void put(BuyChapterDetailBase buychapterdetailbase)
    {
        addBook(buychapterdetailbase);
    }

    public List<BuyChapterDetailBase> getCachedChapters()
    {
        return getAllBooks();
    }

    public final boolean isEmptyList(List list)
    {
        return isListEmpty(list);
    }

    public final boolean isEmptyMap(Map map)
    {
        return isMapEmpty(map);
    }

    public final void setMessage(String s)
    {
        saveShelfJson(s);
    }

    /**
     * Drops the book from the logged-in shelf once the server has it; an empty shelf is stored as
     * an empty string, as saveShelf does.
     */
    public synchronized void remove(BuyChapterDetailBase buychapterdetailbase)
    {
        if (buychapterdetailbase == null)
        {
            return;
        }
        Map<Long, ShelfItem> map = loadShelfMap("key_shelf_cache_data_" + NovelUtils.getUserId());
        // Short-circuits so that nothing is written when the shelf is empty or does not hold this
        // book's id.
        if (isMapEmpty(map) || map.remove(buychapterdetailbase.listContainer) == null)
        {
            return;
        }
        saveShelfJson(isMapEmpty(map) ? "" : getJsonCodec().toJson(map));
    }
}
