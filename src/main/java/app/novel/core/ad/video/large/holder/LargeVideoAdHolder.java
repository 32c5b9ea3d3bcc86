package app.novel.core.ad.video.large.holder;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.ad.model.ViewInfo;

/**
 * The large video ad shown in the reader now: its player, the video it plays and the page it came
 * from (videoExtra). All null when no large video ad is up.
 */
public class LargeVideoAdHolder {
    public static NovelBaseVideoPlayer player;
    public static ViewInfo videoInfo;
    public static String videoExtra;

    public static void hold(NovelBaseVideoPlayer newPlayer, ViewInfo info, String from) {
        player = newPlayer;
        videoInfo = info;
        videoExtra = from;
    }

    public static void clear() {
        player = null;
        videoInfo = null;
        videoExtra = null;
    }
}
