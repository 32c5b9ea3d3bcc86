// Stand-in for the Cocos Creator engine's Java-to-JS bridge (org.cocos2dx.lib), which can't be had
// here: no game engine or script runs in this app. The script the bridge asks the game to run is
// handed to the host as a log line (tag "Cocos2dxJavascriptJavaBridge"); nothing is evaluated.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /** Runs the script in the game's JS context; here it is only handed to the host's log. Returns 0 (done). */
    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
