// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Extra data handed to onAdDismiss; the app reads none of it.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
