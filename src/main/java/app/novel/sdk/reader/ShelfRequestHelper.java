package app.novel.sdk.reader;

import novel.shelf.sync.BookShelfSync;

/**
 * Refetches the book shelf from the server when the reader comes back: the stored shelf time
 * stamps are dropped so that the next request returns the whole shelf, then the request is sent.
 */
public class ShelfRequestHelper {

    public static void refreshTimestamp() {
        BookShelfSync.clearShelfTimestamps();
    }

    public static void startRequest() {
        BookShelfSync.enqueueRequest(null, false, null, true);
    }
}
