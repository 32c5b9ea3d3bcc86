/*
 * Delayed runnable posted from NovelMessageHandler's start-to-toast path; when it runs, it sets
 * the current tone view, if there is one, to PLAYING.
 */
package app.novel.tts.bridge;

import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.tone.callback.ToneViewCallback;

/**
 * Sets the tone view's play state to PLAYING.
 */
public class PlayingStateTask implements Runnable {
    @Override
    public void run() {
        ToneViewCallback tone = ReaderPlayer.getInstance().player;
        if (tone != null) {
            tone.setPlayState(PlayState.PLAYING);
        }
    }

    public PlayingStateTask(NovelMessageHandler handler) {}
}
