/*
 * Runs the reader's runAction only when a reader is still held and it reports isActionAllowed;
 * otherwise the call does nothing.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReaderController;

public class FontSizeAction extends ReaderActionBase {
    public FontSizeAction(FBReader reader, ReaderController reader_controller) {
        super(reader, reader_controller);
    }

    @Override
    public void execute(Object... args) {
        if (readerRef != null && readerRef.get() != null && readerRef.get().isActionAllowed()) {
            readerRef.get().runAction();
        }
    }
}
