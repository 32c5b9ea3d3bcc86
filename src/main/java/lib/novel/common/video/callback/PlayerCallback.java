package lib.novel.common.video.callback;

/**
 * Told by a video view about its playback: onSuccess gets the play progress once the video has
 * played to its end.
 */
public interface PlayerCallback {
    void onSuccess(Object progress);
}
