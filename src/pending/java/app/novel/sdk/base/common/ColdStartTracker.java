package app.novel.sdk.base.common;

/**
 * What the reader reported about its cold start ("chapterIndex" and "useCache" of the start message):
 * the chapter it opened first and whether that chapter came from the local cache.
 */
public class ColdStartTracker {
    public static int chapterIndex = -1;
    public static boolean useCache;

    public static void reset() {
        chapterIndex = -1;
        useCache = false;
    }
}
