/*
 * Parses the bookmark file into the store on a background thread. It sets both the parsed list and
 * an editable builder copied from it. It then posts message 1 to the store's handler from a
 * finally block, whether or not parsing succeeded.
 */
package app.bookmark;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.runtime.MessageFactoryBase;

public class BookmarkLoadTask implements Runnable {
    public final BookmarkStore store;
    public final File file;

    public BookmarkLoadTask(BookmarkStore store, File file) {
        this.store = store;
        this.file = file;
    }

    @Override
    public void run() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(this.file);
            this.store.data = (PageList) ((MessageFactoryBase) PageList.PARSER).parseFrom(fis);
            // If an IOException occurs, data and model keep their previous values, so model stays
            // null and the store's mutators return early.
            this.store.model = this.store.data.toBuilder();
        } catch (IOException e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
            this.store.handler.obtainMessage(1).sendToTarget();
        }
    }


}
