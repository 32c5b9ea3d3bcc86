package shared.reader.ui.page.preload;

/**
 * Counts the chapter preload requests the reader sends to the page, with the time of the last one.
 */
public class PreloadMonitor {

    public static int requestCount;
    public static long lastRequestTime;

    public static synchronized void onPreloadRequested() {
        requestCount++;
        lastRequestTime = System.currentTimeMillis();
    }
}
