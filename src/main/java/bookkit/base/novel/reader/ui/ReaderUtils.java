package bookkit.base.novel.reader.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.core.SdkRuntime;
import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderHelper;
import app.reader.stats.event.EventReporter;

/**
 * Small helpers the reader's menus and panels share: the top activity, the full-screen state, the
 * night tint for menu icons, and the reader's statistics events.
 */
public final class ReaderUtils {
    /** The dimming tint laid over menu icons in night mode. */
    private static final int NIGHT_FILTER_COLOR = Color.argb(0x66, 0, 0, 0);

    private ReaderUtils() {
    }

    public static Activity getTopActivity() {
        return SdkRuntime.getTopActivity();
    }

    /** The reader shows no menu, so the page fills the screen. */
    public static boolean isFullScreen() {
        return ReaderHelper.isFullScreenMode();
    }

    public static ColorFilter getNightColorFilter() {
        return new PorterDuffColorFilter(NIGHT_FILTER_COLOR, PorterDuff.Mode.SRC_ATOP);
    }

    /** A reader event from the given source (novel, novel_native). */
    public static void logEvent(String from, String type, String page, String source, String value) {
        EventReporter.sendEvent(from, type, page, source, value);
    }

    public static void reportEvent(String id, String type, String page, String source, String value,
            String gid, String cid) {
        EventReporter.reportEvent(id, type, page, source, value, gid, cid);
    }

    /** A click on the reader page, reported with the book's gid when there is a book. */
    public static void reportClick(BookInfo bookInfo, String source) {
        EventReporter.reportEvent("", "click", "reader", source, "", bookInfo == null ? null : bookInfo.gid, null);
    }

    /** The hint the host puts at the page head (its chapter state text); empty when it has none. */
    public static String getHeaderHint() {
        app.reader.bridge.ReaderHost host = ReaderHelper.getReaderHost();
        String hint = host == null ? null : host.getChapterStateText();
        return hint == null ? "" : hint;
    }
}
