package app.novel.reader.tts.ui;

import android.os.SystemClock;

import app.reader.playback.VoicePlayerPresenter;

/**
 * Waits briefly, then refreshes the player menu and its position.
 */
public class MenuRefreshTask implements Runnable {
    public MenuRefreshTask(LoginWaitTask loginWaitTask) {
    }

    @Override
    public void run() {
        // This blocks the running thread for 200 ms, so run it off the main thread.
        SystemClock.sleep(200);
        VoicePlayerPresenter.getInstance().hideMainMenu();
        VoicePlayerPresenter.getInstance().gotoPosition();
    }
}
