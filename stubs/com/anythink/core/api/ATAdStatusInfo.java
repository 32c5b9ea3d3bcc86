// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Whether a placement has an ad ready, and the best one.
package com.anythink.core.api;

public class ATAdStatusInfo {

    private final boolean loading;
    private final boolean ready;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean loading, boolean ready, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.ready = ready;
        this.topAdInfo = topAdInfo;
    }

    /** Nothing loading, nothing ready: the state of every placement here. */
    public static ATAdStatusInfo empty() {
        return new ATAdStatusInfo(false, false, null);
    }

    public boolean isReady() {
        return ready;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
