// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
package com.umeng.umverify.listener;

/** Told the outcome of a token request, as JSON (see UMTokenRet). */
public interface UMTokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
