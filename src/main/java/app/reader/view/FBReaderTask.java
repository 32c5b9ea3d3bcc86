/*
 * Runnable that asks the given FBReader to redraw when run, and does nothing if it was built with
 * a null reader.
 */
package app.reader.view;

import org.geometerplus.android.fbreader.FBReader;

public final class FBReaderTask implements Runnable {
    public final FBReader reader;

    public FBReaderTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (reader != null) {
            reader.redraw();
        }
    }
}
