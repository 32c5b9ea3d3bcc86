package novel.reader.engine.app;

/**
 * 记录听书时遇到的已下架章节页：翻到该页时朗读下架提示一次，随后把页码复位为 -1。
 */
public class SoldOutTracker {
    public static SoldOutTracker instance;

    /** 已下架章节所在页的页码，-1 表示没有待提示的页。 */
    public int soldOutPageIndex = -1;
    /** 置位时不朗读下架提示。 */
    public boolean silent;

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new SoldOutTracker();
        }
    }
}
