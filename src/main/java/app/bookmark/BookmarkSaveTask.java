/*
 * Overwrites the bookmark file with the serialized builder on a background thread after an
 * addition. IOExceptions are logged. Message 2 is posted to the store's handler from a finally
 * block.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Log;

public class BookmarkSaveTask implements Runnable {
    public final BookmarkStore store;

    public BookmarkSaveTask(final BookmarkStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        File file = new File(this.store.filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(this.store.model.build().toByteArray());
            fos.flush();
        } catch (IOException e) {
            Log.e("BookmarkSaveTask", "Failed to save bookmarks to " + this.store.filePath, e);
        } finally {
            try {
                // Because Exception is caught here, the NullPointerException from a null stream
                // after a failed open is swallowed as well.
                fos.close();
            } catch (Exception e) {
            }

            this.store.handler.obtainMessage(2).sendToTarget();
        }
    }


}
