package app.reader.bridge;

import android.content.Context;

import app.core.SdkRuntime;

/**
 * 阅读器一侧取宿主运行环境：应用上下文，与能用界面时的当前界面。
 */
public final class AppRuntime {
    private AppRuntime() {
    }

    /** 宿主的应用上下文（宿主尚未登记时为 null）。 */
    public static Context getAppContext() {
        return SdkRuntime.getAppContext();
    }

    /** 当前界面，没有界面时为应用上下文。 */
    public static Context getContext() {
        return SdkRuntime.getContext();
    }
}
