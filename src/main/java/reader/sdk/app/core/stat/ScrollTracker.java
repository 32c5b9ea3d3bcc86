package reader.sdk.app.core.stat;

/**
 * 阅读页手动滑动的统计：用户每滑动一次（不是自动滚屏）记一次，并记下最后一次的时间。
 */
public final class ScrollTracker {

    private static volatile ScrollTracker instance;

    public int manualScrollCount;
    public long lastManualScrollTime;

    private ScrollTracker() {
    }

    public static ScrollTracker getInstance() {
        if (instance == null) {
            synchronized (ScrollTracker.class) {
                if (instance == null) {
                    instance = new ScrollTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void onManualScroll() {
        manualScrollCount++;
        lastManualScrollTime = System.currentTimeMillis();
    }
}
