/*
 * A Runnable that stops the controller's voice playback. It reads the manager when run and does
 * nothing if none is set.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayStopTask2 implements Runnable {
  public final ReaderController listContainer;

  public VoicePlayStopTask2(ReaderController ctx) {
    this.listContainer = ctx;
  }

  @Override
  public void run() {
    VoicePlayManager speechManager = listContainer.voicePlayManager;
    if (speechManager != null) {
      speechManager.stop();
    }
  }
}
