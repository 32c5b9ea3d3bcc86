/*
 * Implements ButtonClickCallback and keeps the TtsSeekController passed to it; the shown class
 * only stores that controller.
 */
package app.playback.queue;

public class PlaybackTaskFactory implements AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback {
   public final TtsSeekController playbackManager;

   public PlaybackTaskFactory(TtsSeekController playbackManager) {
      this.playbackManager = playbackManager;
   }
}
