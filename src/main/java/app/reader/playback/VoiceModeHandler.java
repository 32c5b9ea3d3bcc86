package app.reader.playback;

import app.novel.reader.util.NovelUtils;
import app.reader.bridge.BookInfo;
import app.novel.lib.feature.tts.global.dialog.Callback;

public final class VoiceModeHandler extends Callback<Boolean> {

  public final BookInfo book;
  public final boolean enabled;

  public VoiceModeHandler(boolean enabled, BookInfo book) {
    this.enabled = enabled;
    this.book = book;
  }

  /**
   * The result value is ignored; opening the player always goes through the host's speech-library
   * check first (ReaderHost.postRun with the primary model list), which then opens it.
   */
  @Override public void onResult(Boolean ret) {
    app.reader.bridge.ReaderHost host = NovelUtils.getReaderHost();
    if (host != null) {
      host.postRun(true, new OpenVoicePlayerTask(this));
    }
  }
}
