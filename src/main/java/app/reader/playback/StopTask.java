package app.reader.playback;

import app.playback.queue.TtsSeekController;

/**
 * reader 停止任务的封装。
 */
public class StopTask implements Runnable {
    public final VoicePlayerPresenter owner;

    public StopTask(VoicePlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TtsSeekController.getInstance().stopPlayer();
        if (null != ReaderPlayer.getInstance().player) {
            // Stop calls setPlayMode, not setPlayState as PauseTask does, and leaves playState
            // unchanged.
            ReaderPlayer.getInstance().player.setPlayMode(PlayState.PAUSE);
        }
        owner.resetAndRepaint();
    }
}
