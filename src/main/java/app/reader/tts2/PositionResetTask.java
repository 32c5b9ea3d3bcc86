/*
 * Runnable that refreshes the reader through ReaderBridge, then sets the owning PageLoader's
 * lastRefreshMillis to -1.
 */
package app.reader.tts2;

public class PositionResetTask implements Runnable {
    public final PageLoader owner;

    public PositionResetTask(PageLoader loader) {
        owner = loader;
    }

    @Override
    /**
     * 重置阅读器桥接，并清除最后刷新时间
     */
    public void run() {
        ReaderBridge.getInstance().refreshReader();
        owner.lastRefreshMillis = -1L;
    }
}
