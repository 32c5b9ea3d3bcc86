package app.novel.reader.core.ad;

/**
 * Process-wide page-ad counter: while enabled, every page turn counts one more retry toward the
 * next page ad.
 */
public class PageAdCounter {
    private static volatile PageAdCounter instance;

    public boolean enabled;
    public int retryCount;

    public static PageAdCounter getInstance() {
        if (instance == null) {
            synchronized (PageAdCounter.class) {
                if (instance == null) {
                    instance = new PageAdCounter();
                }
            }
        }
        return instance;
    }

}
