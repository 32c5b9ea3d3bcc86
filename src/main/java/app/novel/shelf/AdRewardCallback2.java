/*
 * Forwards a loaded reward-video session from an ad result to the success path of the shared
 * AdRewardState handler.
 */
package app.novel.shelf;

import app.novel.ad.video.ApiSession;
import app.ads.core.ResultListener;

public final class AdRewardCallback2 implements ResultListener {
    @Override
    public void onResult(Object obj) {
        ApiSession apiSession = (ApiSession) obj;
        AdRewardState.handler.onSuccess(apiSession);
    }
}
