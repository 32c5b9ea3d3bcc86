/*
 * Runnable that recomputes hookedFlag by passing the result of reader.n() to
 * ReaderHelper.computeHookedFlag and storing it on the ReaderController found for this reader.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

public class ReaderHookTask implements Runnable {
    public final FBReader reader;

    public ReaderHookTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderController controller = FBReader.getController(reader);
        controller.hookedFlag = ReaderHelper.computeHookedFlag(reader.n());
    }
}
