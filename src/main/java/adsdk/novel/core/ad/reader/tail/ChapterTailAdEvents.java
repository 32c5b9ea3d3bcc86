package adsdk.novel.core.ad.reader.tail;

/** The chapter-tail ad event waiting to be posted on the bus; null when none. */
public class ChapterTailAdEvents {
    public static Object pendingEvent;
}
