/*
 * Static shared state: a retry counter that starts at zero and a default reward-ad result
 * callback.
 */
package app.novel.shelf;

import app.novel.ad.video.ApiSession;
import app.net.callback.ResultCallback;

public abstract class ShelfGuideHolder {
    public static int retryCount = 0;
    public static ResultCallback<ApiSession> callbacks = new NovelAdRewardTask();
}
