// Stand-in for the XLX voice-read ad SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. No ad service is reached; init only keeps the config.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {

    private static volatile VoiceConfig config;
    private static final VoiceAdManager adManager = new VoiceAdManager();

    public static void init(Context context, VoiceConfig voiceConfig) {
        config = voiceConfig;
    }

    public static VoiceAdManager getAdManger() {
        return adManager;
    }
}
