/*
 * Clears the owner's resetTask reference, then, if the owner has a reader, runs a
 * MenuRefreshRunnable through runOnUiThread on reader.n().
 */
package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public class ResetTask {
    public final ReaderMenuController owner;

    public ResetTask(ReaderMenuController owner) {
        this.owner = owner;
    }

    public void postReset() {
        owner.resetTask = null;
        FBReader reader = owner.reader;
        if (reader != null) {
            reader.n().runOnUiThread(new MenuRefreshRunnable(this));
        }
    }
}
