/*
 * Pauses read-aloud. It pauses the seek controller's player and shows PAUSE on the player view if
 * one is attached. It then marks the shared state PAUSE_PLAYING and has the presenter reset and
 * repaint.
 */
package app.reader.playback;

import app.playback.queue.TtsSeekController;

/**
 * reader 暂停操作的任务封装。
 */
public class PauseTask implements Runnable {
    public final VoicePlayerPresenter owner;

    public PauseTask(VoicePlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TtsSeekController.getInstance().pausePlayer();
        if (ReaderPlayer.getInstance().player != null) {
            ReaderPlayer.getInstance().player.setPlayState(PlayState.PAUSE);
        }
        ReaderPlayer.getInstance().playState = PlayState.PAUSE_PLAYING;
        owner.resetAndRepaint();
    }
}
