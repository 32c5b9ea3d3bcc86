/*
 * Runnable that sends NOTIFY_READER_ON_RESUME, along with the result of reader.n(), to the
 * ReaderHost obtained from ReaderHelper; when no host is available the notification is skipped.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;

public class ResumeNotifier implements Runnable {
    public final FBReader reader;

    public ResumeNotifier(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        final ReaderHost readerHost = ReaderHelper.getReaderHost();
        if (readerHost != null) {
            readerHost.notifyReader("NOTIFY_READER_ON_RESUME", reader.n());
        }
    }
}
