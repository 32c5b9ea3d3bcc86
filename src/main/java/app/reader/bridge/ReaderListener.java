package app.reader.bridge;

/**
 * Page callbacks keyed by a long pageId.
 */
public interface ReaderListener {
    void onPageStart(long pageId, BookInfo bookInfo);

    void onPageEnd(long pageId, BookInfo bookInfo);
    void onPageTick(long pageId);
    void onPageUpdate(long pageId, BookInfo bookInfo, PageGroup pageGroup);

    void onPageRemove(long pageId, BookInfo bookInfo, PageGroup pageGroup);

    /**
     * Same arguments as onPageLoaded plus a flag telling whether the page came from cache.
     */
    void onPageLoadedCached(long pageId, BookInfo bookInfo, PageGroup pageGroup, ReadRecord readRecord, boolean cached);

    void onPageLoaded(long pageId, BookInfo bookInfo, PageGroup pageGroup, ReadRecord readRecord);
}
