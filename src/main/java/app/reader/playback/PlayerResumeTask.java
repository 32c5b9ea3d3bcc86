/*
 * Attaches the reader player's current view to the presenter and then has the presenter reset and
 * repaint.
 */
package app.reader.playback;

import app.tone.callback.ToneViewCallback;

public class PlayerResumeTask implements Runnable {

  public final VoicePlayerPresenter host;

  public PlayerResumeTask(VoicePlayerPresenter presenter) {
    this.host = presenter;
  }

  @Override public void run() {
    ToneViewCallback view = ReaderPlayer.getInstance().player;
    host.attachView(view);
    host.resetAndRepaint();
  }
}
