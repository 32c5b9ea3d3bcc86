/*
 * Cancel callback bound to one FBReader: on cancel it looks up that reader's ReaderController and
 * calls cancel on it, or does nothing when none is found.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.CancelCallback;

public class CancelCallbackListener implements CancelCallback {
    public final FBReader reader;

    public CancelCallbackListener(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void onCancel() {
        if (FBReader.getController(reader) != null) {
            FBReader.getController(reader).cancel();
        }
    }
}
