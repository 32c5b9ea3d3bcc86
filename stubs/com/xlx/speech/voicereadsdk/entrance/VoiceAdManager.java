// Stand-in for the XLX voice-read ad SDK, which can't be had here (not served by Maven Central).
// Loads and shows voice ads. None ever fills here: a load reports an error to its listener on
// the main thread, and a show reports an error because nothing was loaded.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xlx.speech.voicereadsdk.bean.AdSlot;

public class VoiceAdManager {

    /** Code reported for every load and show here: no ad was filled. */
    public static final int ERROR_NO_FILL = -1;

    public void loadVoiceAd(Context context, final AdSlot adSlot, final VoiceAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadError(ERROR_NO_FILL, "No fill: voice ad SDK not available (resource "
                            + (adSlot == null ? null : adSlot.getResourceId()) + ")");
                }
            }
        });
    }

    public void showVoiceAd(Context context, final SimpleVoiceAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(ERROR_NO_FILL);
                }
            }
        });
    }
}
