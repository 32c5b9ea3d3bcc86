/*
 * Stops the TTS player, shows the stopped state on the player view, and then has the presenter
 * reset and repaint.
 */
package app.reader.playback;

import app.playback.queue.TtsSeekController;
import app.tone.callback.ToneViewCallback;

public class PlayStopTask implements Runnable {

  public final VoicePlayerPresenter host;

  public PlayStopTask(VoicePlayerPresenter presenter) {
    this.host = presenter;
  }

  @Override public void run() {
    TtsSeekController.getInstance().stopPlayer();
    // ui change so that user knows it's stopped
    ToneViewCallback view = ReaderPlayer.getInstance().player;
    // With no view, only the state change is skipped.
    if (view != null) {
      view.setPlayState(PlayState.STOP);
    }
    host.resetAndRepaint();
  }
}
