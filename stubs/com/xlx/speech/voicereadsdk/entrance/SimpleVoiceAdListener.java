// Stand-in for the XLX voice-read ad SDK, which can't be had here (not served by Maven Central).
package com.xlx.speech.voicereadsdk.entrance;

/** Told what happens to a shown voice ad; every callback does nothing unless overridden. */
public class SimpleVoiceAdListener {
    public void onAdShow() {
    }

    public void onAdClose() {
    }

    public void onAdError(int code) {
    }

    public void onRewardVerify(String requestId, String tagId, String rewardAmount) {
    }
}
