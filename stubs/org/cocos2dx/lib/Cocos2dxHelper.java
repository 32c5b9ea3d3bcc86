// Stand-in for the Cocos Creator engine's helper (org.cocos2dx.lib), which can't be had here: there
// is no engine GL thread, so work meant for the game thread runs on the main thread.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    private static final Handler GAME_THREAD = new Handler(Looper.getMainLooper());

    public static void runOnGLThread(Runnable runnable) {
        GAME_THREAD.post(runnable);
    }
}
