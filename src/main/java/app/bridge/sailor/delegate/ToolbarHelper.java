/*
 * Static entry points that hand out the app context, the configured action and intent handlers,
 * the activity bridge and the shared ToolbarDispatcher, forwarding each call to AppHelper,
 * AdHelper or ToolbarDispatcher.
 */
package app.bridge.sailor.delegate;

import android.content.Context;

import app.novel.util.AdHelper;
import app.novel.util.ConfigValues;
import app.bridge.sailor.delegate.handler.ActionHandler;
import app.bridge.sailor.delegate.handler.ActivityBridge;
import app.bridge.sailor.delegate.handler.IntentHandler;
import app.novel.util2.AppHelper;

public abstract class ToolbarHelper {

    /**
     * Read once from ConfigValues.debugEnabled at class initialization; DEBUG copies it at that
     * moment, so a later assignment to enabled does not change DEBUG.
     */
    public static boolean enabled = ConfigValues.debugEnabled;

    public static Context getContext() {
        return AppHelper.getAppContext();
    }

    public static ActionHandler getListener() {
        return AdHelper.getRegistry();
    }

    public static IntentHandler getIdUtils() {
        return AdHelper.getIntentHandler();
    }

    public static ActivityBridge getDelegateConfig() {
        // Reads AdHelper's static field at each call rather than caching it.
        return AdHelper.sDelegateConfig;
    }

    public static ToolbarDispatcher getTracker() {
        return ToolbarDispatcher.instance;
    }

    /** 同 {@link #enabled}（网页容器按这个名字读）。 */
    public static final boolean DEBUG = enabled;

    /** 配置的工具栏操作处理方（同 {@link #getListener()}；没有配置时为 null）。 */
    public static ActionHandler defaultActionHandler() {
        return getListener();
    }
}
