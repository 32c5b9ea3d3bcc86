// Stand-in for the Umeng analytics SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. Nothing is reported; the signed-in id is kept in memory.
package com.umeng.analytics;

public class MobclickAgent {

    private static volatile String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
