/*
 * Starts the TTS player, shows the playing mode on the player view, and then has the presenter
 * reset and repaint.
 */
package app.reader.playback;

import app.playback.queue.TtsSeekController;
import app.tone.callback.ToneViewCallback;

public class PlayStartTask implements Runnable {

  public final VoicePlayerPresenter host;

  public PlayStartTask(VoicePlayerPresenter presenter) {
    this.host = presenter;
  }

  @Override public void run() {
    TtsSeekController.getInstance().startPlayer();
    // ui change so that user knows it's playing
    ToneViewCallback view = ReaderPlayer.getInstance().player;
    // With no view, only the mode change is skipped.
    if (view != null) {
      view.setPlayMode(PlayState.PLAYING);
    }
    host.resetAndRepaint();
  }
}
