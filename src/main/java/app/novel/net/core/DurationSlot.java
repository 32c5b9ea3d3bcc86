package app.novel.net.core;

/**
 * 页面停留计时的一段：维度的键和值，出现时开始，消失时结束。
 */
public final class DurationSlot {
    public final DurationDispatcher dispatcher;
    public final String key;
    public final String value;
    public final long startTime;
    public boolean ended;
    public long endTime;

    public DurationSlot(DurationDispatcher dispatcher, String key, String value, boolean ended) {
        this.dispatcher = dispatcher;
        this.key = key;
        this.value = value;
        this.startTime = System.currentTimeMillis();
        markEnded(ended);
    }

    public void markEnded(boolean ended) {
        if (ended && !this.ended) {
            endTime = System.currentTimeMillis();
        }
        this.ended = ended;
    }
}
