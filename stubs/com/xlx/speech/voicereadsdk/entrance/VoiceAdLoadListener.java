// Stand-in for the XLX voice-read ad SDK, which can't be had here (not served by Maven Central).
package com.xlx.speech.voicereadsdk.entrance;

/** Told how a voice ad load ended. */
public interface VoiceAdLoadListener {
    void onAdLoadError(int errorCode, String errorMsg);

    void onAdLoadSuccess(String adId);
}
