/*
 * Ad result listener that casts the result to a session and hands it to the shared AdRewardState
 * handler.
 */
package app.novel.shelf;

import app.novel.ad.video.ApiSession;
import app.ads.core.ResultListener;

public class  AdRewardResultListener implements ResultListener {
    @Override
    public void onResult(Object object) {
        ApiSession apiSession = (ApiSession) object;
        AdRewardState.handler.onSuccess(apiSession);
    }

    /**
     * The handler argument is not kept, so results go to AdRewardState.handler.
     */
    public AdRewardResultListener(AdRewardHandler handler) {}
}
