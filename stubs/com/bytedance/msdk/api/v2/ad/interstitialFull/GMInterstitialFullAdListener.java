// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// Told what happens to a shown interstitial / full-screen video ad. The callers spell some of
// these callbacks in mangled form; every spelling they use is declared, all with empty defaults,
// so each caller overrides the ones it spells.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    default void onInterstitialFullShow() {
    }

    default void onInterstitialFullShowFail(AdError adError) {
    }

    default void onInterstitialFullClick() {
    }

    default void onInterstitialFullClosed() {
    }

    default void onAdOpened() {
    }

    default void onAdLeftApplication() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError() {
    }

    default void onSkippedVideo() {
    }

    default void onRewardVerify(RewardItem rewardItem) {
    }

    default void moynHčmoynHǀč() {
    }

    default void sXgrUĉsXgrUࡧĉ(RewardItem rewardItem) {
    }

    default void bjHpjďbjHpjĶď() {
    }

    default void NuGxEċNuGxEଜċ() {
    }
}
