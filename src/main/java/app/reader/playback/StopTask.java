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
            // The view gets setPlayState(PAUSE) as in PauseTask; the shared playState stays STOP,
            // as stopPlayer set it.
            ReaderPlayer.getInstance().player.setPlayState(PlayState.PAUSE);
        }
        owner.resetAndRepaint();
    }
}
