/*
 * Handles the go-to-bookshelf tap in the lite reader. If listening is active and a host exists, it
 * only sends the host a stop-listening dialog command and returns. Otherwise it turns off
 * keep-screen-on, pauses listening, reports a "goshelf" click and asks the manager's launcher to
 * jump to the bookshelf.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import bookkit.base.novel.reader.ui.ReaderUtils;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;

public class GoBookShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;
    public GoBookShelfClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // A null listen state skips this branch. Active listening with a null host also falls
        // through to the normal bookshelf path below.
        if (LiteReaderActivity.getListenState(activity) != null
                && LiteReaderActivity.getListenState(activity).isListening()) {
            ReaderHost dispatcher = LiteReaderActivity.getHost(activity);
            if (dispatcher != null) {
                dispatcher.sendCommand("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", (Object) null);
                // Returning here skips the screen, pause, report and jump steps, so none of them
                // run while listening is active and a host exists.
                return;
            }
        }
        if (LiteReaderActivity.getReadingView(activity) != null) {
            LiteReaderActivity.getReadingView(activity).keepScreenOn(false);
        }
        // Reached only when not listening or when no host was available, so the pause call may run
        // on a state that is already idle.
        if (LiteReaderActivity.getListenState(activity) != null) {
            LiteReaderActivity.getListenState(activity).pauseListening();
        }

        ReaderUtils.reportClick(LiteReaderActivity.getBookInfo(activity), "goshelf");

        ReaderManager manager = ReaderManager.getInstance(activity);
        ReaderHost launcher = manager.launcher;
        if (launcher != null) {
            launcher.sendCommand("NOTIFY_JUMP_2_BOOK_SHELF", (Object) null);
        }
    }
}
