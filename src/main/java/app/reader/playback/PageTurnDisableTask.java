/*
 * Refreshes the presenter's state; on a locked chapter it tells the reader to disable page turning
 * and pauses playback, and then always moves playback to the position.
 */
package app.reader.playback;

import app.novel.tts.bridge.ReaderMessenger;
import app.playback.queue.TtsSeekController;

public class PageTurnDisableTask implements Runnable {

  public final VoicePlayerPresenter host;

  public PageTurnDisableTask(VoicePlayerPresenter presenter) {
    this.host = presenter;
  }

  @Override public void run() {
    host.refreshState();
    if (ReaderPlayer.getInstance().isChapterLocked()) {
      ReaderMessenger.getInstance().sendMessage("READER_MEG_DISABLE_TURN_PAGE", null);
      TtsSeekController.getInstance().pausePlayer();
    }
    VoicePlayerPresenter.getInstance().gotoPosition();
  }
}
