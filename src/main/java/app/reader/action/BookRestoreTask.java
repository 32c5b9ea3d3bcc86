/*
 * Runnable that finds the ReaderController for the held FBReader and has FBReader prepare the book
 * with it; nothing happens when no controller exists.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReaderController;

public class BookRestoreTask implements Runnable {
    public final FBReader reader;

    public BookRestoreTask(FBReader reader) {
        this.reader = reader;
    }
    
    @Override
    public void run() {
        ReaderController controller = FBReader.getController(reader);
        if (controller != null) {
            FBReader.prepareBook(reader, controller);
        }
    }
}
