/*
 * Runnable that re-applies a ReaderHost's current night-mode flag by passing it back to
 * setNightMode; the FBReader constructor argument is not stored.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.bridge.ReaderHost;

public class DialogDismissTask implements Runnable {
    public final ReaderHost dialog;

    public DialogDismissTask(FBReader reader, ReaderHost host) {
        this.dialog = host;
    }

    @Override
    public void run() {
        // 按当前状态重新应用
        dialog.setNightMode(dialog.isNightMode());
    }
}
