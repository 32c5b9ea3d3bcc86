/*
 * Keeps ActivityStackManager2 in step with the app's activities and calls
 * AdEventReporter.sendCachedEvents from Android activity lifecycle callbacks, which only arrive
 * once an instance is registered with the Application. Created, started and resumed activities are
 * each passed to moveToTop, and destroyed ones to removeActivity. Cached events are sent on
 * creation and on each pause, while the stopped and save-state callbacks do nothing.
 */
package com.hz.ad.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.HzLog;

/**
 * 应用生命周期监听
 * <br/>
 */
public class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        HzLog.debug2("[ApplicationLifecycleListener], onActivityCreated(), activity: " + activity.getClass().getName());
        // addActivity is called only here, so an activity created before this listener was
        // registered reaches moveToTop on start or resume without ever having been added.
        ActivityStackManager2.getInstance().addActivity(activity);
        ActivityStackManager2.getInstance().moveToTop(activity);
        AdEventReporter.sendCachedEvents();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        HzLog.debug2("[ApplicationLifecycleListener], onActivityStarted(), activity: " + activity.getClass().getName());
        ActivityStackManager2.getInstance().moveToTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        HzLog.debug2("[ApplicationLifecycleListener], onActivityResumed(), activity: " + activity.getClass().getName());
        ActivityStackManager2.getInstance().moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause runs whenever an activity leaves the foreground, so sendCachedEvents also runs
        // when the app moves to the background.
        AdEventReporter.sendCachedEvents();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager2.getInstance().removeActivity(activity);
    }
}
