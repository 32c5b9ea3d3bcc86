// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
package com.umeng.umverify.listener;

import android.content.Context;

/** Told of a tap on a view the app added to the login page. */
public interface UMCustomInterface {
    void onClick(Context context);
}
