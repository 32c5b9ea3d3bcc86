/*
 * Refreshes the presenter's state, then either blocks page turning and pauses playback on a locked
 * chapter or applies the voice settings, and finally moves playback to the position.
 */
package app.reader.playback;

import app.novel.tts.bridge.ReaderMessenger;
import app.playback.queue.TtsSeekController;

public class TurnPageTask implements Runnable {

  public final VoicePlayerPresenter host;

  public TurnPageTask(VoicePlayerPresenter presenter) {
    this.host = presenter;
  }

  @Override public void run() {
    host.refreshState();
    if (ReaderPlayer.getInstance().isChapterLocked()) {
      ReaderMessenger.getInstance().sendMessage("READER_MEG_DISABLE_TURN_PAGE", null);
      TtsSeekController.getInstance().pausePlayer();
    } else {
      // Voice settings are applied only when the chapter is readable.
      host.updateVoiceSettings();
    }
    VoicePlayerPresenter.getInstance().gotoPosition();
  }
}
