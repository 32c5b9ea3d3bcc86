// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Extra request data for a splash load; the app passes none.
package com.anythink.core.api;

public class ATMediationRequestInfo {
}
