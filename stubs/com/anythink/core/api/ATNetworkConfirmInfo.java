// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Details of a download the ad network asks the app to confirm. Never produced here.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
