package engine.reader.core.state.util;

import app.reader.menu.ReaderHelper;
import app.reader.state.AdConfig2;

/**
 * Reading-position helpers for the chapter list: the offset part of a saved position, and whether
 * the page after the current one is the end-of-book comment page (then no further chapter is
 * preloaded).
 */
public final class AdProvider {

    private AdProvider() {
    }

    /** The offset part of an "index_offset" position; a malformed value throws NumberFormatException. */
    public static long parseOffset(String offset) {
        if (offset == null) {
            throw new NumberFormatException("null offset");
        }
        return Long.parseLong(offset.trim());
    }

    public static boolean hasEndComment() {
        AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
        return readerView != null && readerView.hasEndComment();
    }
}
