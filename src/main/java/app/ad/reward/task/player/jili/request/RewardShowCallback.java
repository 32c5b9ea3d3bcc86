/*
 * Success listener for the chapter-end ad load: it casts the untyped result to ApiSession and
 * passes it to the request's callback, which by default opens the video player.
 */
package app.ad.reward.task.player.jili.request;

import app.ads.core.ResultListener;
import app.novel.ad.video.ApiSession;

public class RewardShowCallback implements ResultListener {
    public final RewardRequest rootFlag;

    @Override
    public void onResult(Object onSuccess) {
        ApiSession videoSession = (ApiSession) onSuccess;
        rootFlag.callback.onSuccess(videoSession);
    }

    public RewardShowCallback(RewardRequest request) {
        this.rootFlag = request;
    }
}
