package app.novel.sdk.feature.interact.model.config;

/** Parts of the server's bullet-comment (danmu) config. */
public class DanmuConfig {

    /** How often danmu is offered: every interval chapter turns (0 means never). */
    public static class Frequency {
        public int interval;
    }

    /** The danmu strategy of one page kind; bookInfo is the per-book frequency. */
    public static class Strategy {
        public Frequency bookInfo;
    }
}
