package app.reader.bridge;

/**
 * Page callbacks keyed by a long pageId.
 */
public interface ReaderListener {
    void onPageStart(long pageId, BookInfo bookInfo);

    void onPageEnd(long pageId, BookInfo bookInfo);

    /** Asks for the book's info; the answer (a BookInfo) comes back as the task's result. */
    void onPageReady(long pageId, BookInfo bookInfo);

    /** Asks to open the book; the opened BookInfo comes back as the task's result. */
    void onPageOpen(long pageId, BookInfo bookInfo);

    /** Asks for the book's local file; its path (a String) comes back as the task's result. */
    void onPageUnloaded(long pageId, BookInfo bookInfo);
    void onPageTick(long pageId);
    void onPageUpdate(long pageId, BookInfo bookInfo, PageGroup pageGroup);

    void onPageRemove(long pageId, BookInfo bookInfo, PageGroup pageGroup);

    /**
     * Same arguments as onPageLoaded plus a flag telling whether the page came from cache.
     */
    void onPageLoadedCached(long pageId, BookInfo bookInfo, PageGroup pageGroup, ReadRecord readRecord, boolean cached);

    void onPageLoaded(long pageId, BookInfo bookInfo, PageGroup pageGroup, ReadRecord readRecord);

    /** One chapter of the book's catalog was read for the task pageId; the answer comes back as the task's result. */
    void onChapterLoaded(long pageId, BookInfo bookInfo, com.reader.sdk.bridge.CatalogInfo catalog, com.reader.sdk.bridge.ChapterInfo chapter);
}
