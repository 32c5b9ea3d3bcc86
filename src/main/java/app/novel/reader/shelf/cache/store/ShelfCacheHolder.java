package app.novel.reader.shelf.cache.store;

public abstract class ShelfCacheHolder
{

    /**
     * One shared instance, so the synchronized add methods serialize across all callers.
     */
    public static final ShelfCache shelfCache = new ShelfCache();

    // The same instance under the name the shelf sync tasks use.
    public static final ShelfCache INSTANCE = shelfCache;

}
