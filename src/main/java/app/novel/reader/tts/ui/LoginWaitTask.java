/*
 * Waits in the background for the reader player to become ready, polling every 300 ms for at most
 * about three seconds after startTime, then posts a menu refresh to the UI thread whether or not
 * the player became ready.
 */
package app.novel.reader.tts.ui;

import android.os.SystemClock;

import app.reader.playback.VoicePlayerPresenter;
import app.novel.shelf.NovelShelfUtils;

public class LoginWaitTask implements Runnable {
    /**
     * Must be on the System.currentTimeMillis clock, since the loop measures elapsed time against
     * it.
     */
    public final long startTime;

    public LoginWaitTask(ReaderTtsPresenter controller, long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void run() {
        while (!app.reader.playback.ReaderPlayer.getInstance().ready && System.currentTimeMillis() - startTime < 3000) {
            // Sleeps the thread running this task, so it must not run on the UI thread.
            SystemClock.sleep(300);
        }
        NovelShelfUtils.runOnUiThread(new MenuRefreshTask(this));
    }
}
