/*
 * Rewrites the store's bookmark file from its current builder on a background thread after a
 * removal. IOExceptions are logged. The finally block posts message 3 to the store's handler, so
 * the handler can release the store and start the next queued task even when the write fails.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Log;

public class BookmarkDeleteSaveTask implements Runnable {
    public final BookmarkStore store;

    public BookmarkDeleteSaveTask(final BookmarkStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            File file = new File(this.store.filePath);
            fos = new FileOutputStream(file);
            fos.write(this.store.model.build().toByteArray());
            fos.flush();
        } catch (IOException e) {
            Log.e("BookmarkDeleteSaveTask", "Failed to save bookmarks to " + this.store.filePath, e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

            this.store.handler.obtainMessage(3).sendToTarget();
        }
    }

}
