/*
 * Parses a JSON request, moves the controller to the index it names, then starts playback;
 * malformed JSON ends the task before seeking or playing.
 */
package app.playback.queue;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayFromIndexTask implements Runnable {
   public final TtsSeekController playbackManager;
   public final String requestJson;

   public PlayFromIndexTask(TtsSeekController playbackManager, String requestJson) {
      this.playbackManager = playbackManager;
      this.requestJson = requestJson;
   }

   @Override
   public void run() {
      try {
         JSONObject jsonObject = new JSONObject(requestJson);
         jsonObject.put("playReason", "NEW_BEGINNING");
         // optInt returns 0 when "index" is absent or not numeric, so a request without an index
         // seeks to the first position.
         int targetIndex = jsonObject.optInt("index");
         TtsSeekController.seekToIndex(playbackManager, targetIndex);
      } catch (JSONException ex) {
         return;
      }
      TtsSeekController.startPlayback(playbackManager);
   }
}
