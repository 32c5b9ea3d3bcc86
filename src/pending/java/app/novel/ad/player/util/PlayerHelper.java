package app.novel.ad.player.util;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/**
 * Helpers for the ad video players.
 */
public class PlayerHelper {

    /**
     * The ad's voice was turned on (the mask layer's voice view): the sound comes on and the video
     * goes on playing, the other players having been paused by the caller. A finished video stays
     * as it is.
     */
    public static void onVoiceOpen(NovelBaseVideoPlayer player) {
        if (player == null) {
            return;
        }
        player.setMuted(false);
        if (player.isPaused() && !player.isCompleted()) {
            player.resume(false);
        }
    }
}
