// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
package com.umeng.umverify.listener;

import android.content.Context;

/** Told of taps on the login page's own controls: a code naming the control, and JSON details. */
public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
