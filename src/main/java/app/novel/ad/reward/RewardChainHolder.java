/*
 * Shares a retry counter and the RewardPlayerAlt callback that the RewardStopTask and
 * RewardRetryTask listeners call back into.
 */
package app.novel.ad.reward;

import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;

public abstract class RewardChainHolder {
    public static int rewardCount;
    public static ResultCallback<ApiSession> rewardFlow = new RewardPlayerAlt();
}
