/*
 * Runnable that fetches an object for the held reader through a static FBReader method and calls
 * cleanup on it when that object is non-null.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderCleanupTask implements Runnable {
    public final FBReader reader;

    public ReaderCleanupTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (FBReader.hExv3ƩhExv3ՖƩ(reader) != null) {
            FBReader.hExv3ƩhExv3ՖƩ(reader).cleanup();
        }
    }
}
