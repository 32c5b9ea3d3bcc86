package app.reader.ui.ReaderAds.Callbacks.Holders;

import org.geometerplus.fbreader.book.Book;

/**
 * Holds the reader's callbacks into the host for the page text.
 */
public final class CallbackHolder {
    private CallbackHolder() {
    }

    /** Answers whether a link on the page was opened before, so it is drawn in the visited colour. */
    public interface ButtonClickCallback {
        boolean isVisited(Book book, String label);
    }
}
