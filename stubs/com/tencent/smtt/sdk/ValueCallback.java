// Stand-in for the Tencent X5 browser engine SDK (TBS), which can't be had here (not served by Maven Central).
// Same contract as the platform's ValueCallback, which it extends so it can be handed straight on.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
