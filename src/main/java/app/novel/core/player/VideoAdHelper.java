package app.novel.core.player;

import app.novel.ad.model.ViewInfo;

/**
 * Helpers for restarting a reader video ad: the last saved play position, and the video info to
 * load again (a copy of the held one, marked with the page it came from).
 */
public class VideoAdHelper {
    /** Position in ms saved when a paused ad video was resumed; 0 when none. */
    public static int savedProgress;

    public static void saveProgress(int progressMs) {
        savedProgress = Math.max(progressMs, 0);
    }

    public static ViewInfo buildLargeVideoInfo(ViewInfo info, String from) {
        return copyWithFrom(info, from);
    }

    public static ViewInfo buildSmallVideoInfo(ViewInfo info, String from) {
        return copyWithFrom(info, from);
    }

    private static ViewInfo copyWithFrom(ViewInfo info, String from) {
        if (info == null) {
            return null;
        }
        ViewInfo copy = new ViewInfo();
        copy.sourceName = info.sourceName;
        copy.videoName = info.videoName;
        copy.adType = info.adType;
        copy.duration = info.duration;
        copy.videoId = info.videoId;
        copy.coverUrl = info.coverUrl;
        copy.reportInfo = info.reportInfo;
        copy.from = from != null ? from : info.from;
        return copy;
    }
}
