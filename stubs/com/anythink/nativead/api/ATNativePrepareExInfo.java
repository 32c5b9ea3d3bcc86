// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Which views of a self-rendered native ad react to taps. The app makes one empty and hands it to prepare.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
