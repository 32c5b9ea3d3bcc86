package app.reader.playback;

import app.novel.tts.bridge.ReaderMessenger;

/**
 * Sends the chapter index to start from to the reader
 */

public class StartChapterTask implements Runnable {
  public final int chapterIndex;

  public StartChapterTask(VoicePlayerPresenter host, int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  @Override public void run() {
    // The index is sent as a decimal string, e.g. 12 becomes "12", before the presenter seeks.
    ReaderMessenger.getInstance()
        .sendMessage("READER_MSG_START_CHAPTER_INDEX", String.valueOf(chapterIndex));
    VoicePlayerPresenter.getInstance().gotoPosition();
  }
}
