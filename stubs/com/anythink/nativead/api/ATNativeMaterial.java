// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// The content (texts, images) of a self-rendered native ad. Never produced here.
package com.anythink.nativead.api;

public class ATNativeMaterial {
}
