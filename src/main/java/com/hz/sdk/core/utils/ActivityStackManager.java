package com.hz.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle listener that keeps {@link ActivityStackManager2} up to date; registered on the
 * application by SdkCore.preInit.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private boolean registered;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the application's activities; later calls do nothing. */
    public synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The current activity, or null when none is alive. */
    public Activity getTopActivity() {
        return ActivityStackManager2.getInstance().getTopActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStackManager2.getInstance().moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityStackManager2.getInstance().moveToTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStackManager2.getInstance().moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager2.getInstance().removeActivity(activity);
    }
}
