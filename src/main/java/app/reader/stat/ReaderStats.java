package app.reader.stat;

import app.reader.stats.event.EventReporter;

/**
 * Statistics sent from the reader's menus.
 */
public final class ReaderStats {
    private ReaderStats() {
    }

    /** A click on an entry of the reader menu; source names the entry. */
    public static void logNovelHomeClick(String source) {
        EventReporter.sendEvent("novel", "click", "reader_menu", source, "");
    }

    public static void sendStatEvent(String from, String type, String page, String source, String value) {
        EventReporter.sendEvent(from, type, page, source, value);
    }
}
