// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/** Told what happens to a shown rewarded video. */
public interface GMRewardedAdListener {
    void onRewardClick();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
