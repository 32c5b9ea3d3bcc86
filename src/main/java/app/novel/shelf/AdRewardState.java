/*
 * Static holder for the reward result callback that AdRewardCallback reports to, plus a counter.
 */
package app.novel.shelf;

import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;

public abstract class AdRewardState {
    public static ResultCallback<ApiSession> handler = new AdRewardHandler();
    public static  int pendingCount = 0;
}
