// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// AdMob native settings for an ad slot; no settings are used here.
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}
