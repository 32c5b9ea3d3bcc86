/*
 * Guide-id screening and letter-count tracking for TTS playback. isPlayableId pauses the shared
 * ReaderPlayer and returns false when given any of the six guide ids. parseLetterCount stores a
 * count from JSON in shared static state and seeks TtsSeekController to the position derived from
 * that count. getMaxLetters recomputes the same position from the stored count.
 */
package app.novel.tts.bridge;

import org.json.JSONObject;

import app.playback.queue.TtsSeekController;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;

public abstract class GuideTtsHelper {

    public static String payGuideId = "guide_tts_id_pay";
    public static String multiEndGuideId = "guide_tts_id_multi_end";
    public static String offShelfGuideId = "guide_tts_id_off_shelf";
    public static String mobileNetworkGuideId = "guide_tts_id_mobile_network";
    public static String jiliVideoGuideId = "guide_tts_id_jili_video";
    public static String networkDisconnectGuideId = "guide_tts_id_network_disconnect";

    public static int letterCount;

    /**
     * Matching is exact and null-tolerant: a null id matches none of the guide ids and returns
     * true.
     */
    public static boolean isPlayableId(String guideId) {

        if (payGuideId.equals(guideId)
                || multiEndGuideId.equals(guideId)
                || offShelfGuideId.equals(guideId)
                || jiliVideoGuideId.equals(guideId)
                || mobileNetworkGuideId.equals(guideId)
                || networkDisconnectGuideId.equals(guideId)) {

            ReaderPlayer.getInstance().playState = PlayState.PAUSE_PLAYING;
            return false;
        }

        return true;
    }

    public static int getMaxLetters() {

        return TtsSeekController.getInstance().getSeekPosition(letterCount);
    }

    public static void parseLetterCount(String json) {

        try {

            JSONObject jsonObject = new JSONObject(json);

            // A missing "context" object throws a NullPointerException that the catch swallows,
            // leaving letterCount unchanged; a missing key stores 0.
            letterCount = jsonObject.optJSONObject("context").optInt("letterCount");

            int maxLetters = TtsSeekController.getInstance().getSeekPosition(letterCount);
            if (maxLetters > 0) {

                TtsSeekController.getInstance().seekTo(maxLetters);
            }

        } catch (Exception ignored) {
        }
    }
}
