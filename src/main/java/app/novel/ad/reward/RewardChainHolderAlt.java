/*
 * Shares a retry counter and the RewardPlayer callback that the RewardDataTask and ShowRewardTask
 * listeners call back into.
 */
package app.novel.ad.reward;

import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;

public abstract class RewardChainHolderAlt {
    public static int rewardCount;
    public static ResultCallback<ApiSession> rewardFlow = new RewardPlayer();
}
