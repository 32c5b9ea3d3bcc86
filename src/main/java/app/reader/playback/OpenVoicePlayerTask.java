/*
 * Opens the voice player activity for the handler's book when global TTS is supported, and
 * otherwise starts the old voice path through the presenter.
 */
package app.reader.playback;

import android.content.Intent;

import app.core.SdkRuntime;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsReaderTracker;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class OpenVoicePlayerTask implements Runnable {
  public final VoiceModeHandler host;

  public OpenVoicePlayerTask(VoiceModeHandler handler) {
    this.host = handler;
  }

  /**
   * Check voice availability, decide to open the voice player or start old TTS
   */
  @Override public void run() {
    if (VoicePlayerPresenter.getInstance().isGlobalTtsSupported()) {
      //start activity,show voice ui
      if (host.enabled) {
        TtsFlowStat.getInstance().sourceName = "yueduqi";
      }

      // The url is rewritten in place before it goes into the intent, so the handler's BookInfo
      // keeps the processed url afterwards.
      host.book.url = app.browser.model.ReaderHelper.processUrl(host.book.url);
      Intent intent = new Intent(SdkRuntime.getContext(), NovelVoicePlayerActivity.class);
      // The activity is started from the application context, not an activity, so Android requires
      // a new task flag.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("book_info", host.book);
      intent.putExtra("key_open_new_book", true);
      app.net.callback.NovelActivityUtils.startActivity(SdkRuntime.getContext(), intent);
      String sourceUrl = ReaderPlayer.getInstance().getSourceTag();
      //add tracking log
      TtsReaderTracker.getInstance().reportOpenTts(sourceUrl);
      // Returning here keeps the old voice from also starting.
      return;
    }
    //start old tts
    VoicePlayerPresenter.getInstance().startOldVoice();
  }
}
