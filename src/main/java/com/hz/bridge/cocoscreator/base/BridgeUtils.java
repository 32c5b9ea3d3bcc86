package com.hz.bridge.cocoscreator.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hz.sdk.core.utils.ActivityStackManager2;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Threads and host for the Cocos bridge: the game's activity (the app's top activity), the UI
 * thread for views and ads, and the game thread for calls back into the game's script.
 */
public final class BridgeUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BridgeUtils() {
    }

    public static Activity getActivity() {
        return ActivityStackManager2.getInstance().getTopActivity();
    }

    /** Runs on the main thread: at once when called there, else posted. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Runs on the game activity's UI thread (the main thread when no activity is up). */
    public static void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runOnMainThread(runnable);
        }
    }

    /** Ad work: ad SDKs are driven from the UI thread. */
    public static void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Runs on the engine's game thread, where the game's script may be called. */
    public static void runOnGameThread(Runnable runnable) {
        Cocos2dxHelper.runOnGLThread(runnable);
    }

    /** Runs a line of the game's script on the game thread. */
    public static void evaluateJs(final String js) {
        runOnGameThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }
}
