/*
 * Forwards a write-completion signal to a shelf download listener, passing Placeholder.create(1)
 * as the result; when the listener is null, completion does nothing.
 */
package app.searchbox.download;

import app.db.control.CompletionCallback;
import app.db.control.Placeholder;
import app.novel.shelf.group.DownloadListener2;

/**
 * Reports completion to the shelf listener with Placeholder.create(1).
 */
public class BookProgressCallback implements CompletionCallback {
    public final DownloadListener2 bookProgressUpdate;

    @Override
    public void onComplete() {
        // The listener may be null, so completion is dropped rather than throwing.
        if (bookProgressUpdate != null) {
            bookProgressUpdate.onResult(Placeholder.create(1));
        }
    }

    public BookProgressCallback(final NovelShelfGroupManager manager, final DownloadListener2 bookProgressUpdate) {
        super();
        this.bookProgressUpdate = bookProgressUpdate;
    }
}
