package com.hz.lib.xutil;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hz.lib.xutil.app.ActivityLifecycleHelper;

/**
 * Entry of the base utility library: keeps the application context, a main-thread handler and the
 * activity lifecycle tracker. init must run once (in Application.onCreate) before the other utils
 * that read the context are used.
 */
public final class XUtil {

    private static Context sContext;
    private static ActivityLifecycleHelper sLifecycleHelper;
    private static boolean sLifecycleRegistered;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private XUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
        registerLifecycle(application);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        if (sContext instanceof Application) {
            registerLifecycle((Application) sContext);
        }
    }

    private static synchronized void registerLifecycle(Application application) {
        if (sLifecycleRegistered) {
            return;
        }
        if (sLifecycleHelper == null) {
            sLifecycleHelper = new ActivityLifecycleHelper();
        }
        application.registerActivityLifecycleCallbacks(sLifecycleHelper);
        sLifecycleRegistered = true;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new ExceptionInInitializerError("XUtil.init() has not been called");
        }
        return sContext;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static synchronized ActivityLifecycleHelper getActivityLifecycleHelper() {
        if (sLifecycleHelper == null) {
            // Not registered yet: a bare tracker, filled once init registers it.
            sLifecycleHelper = new ActivityLifecycleHelper();
        }
        return sLifecycleHelper;
    }
}
