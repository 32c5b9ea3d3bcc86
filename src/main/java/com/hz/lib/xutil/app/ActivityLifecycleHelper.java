package com.hz.lib.xutil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Tracks the activities of the app (creation order, newest last) and forwards each lifecycle
 * event to the callbacks registered with addTask.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private final LinkedList<Activity> mActivities = new LinkedList<>();
    private final Map<String, ActivityLifeCallback> mTasks = new LinkedHashMap<>();
    private int mStartedCount;

    public interface ActivityLifeCallback {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    /**
     * Registers a callback under a name; a second call with the same name replaces the first.
     */
    public synchronized void addTask(String name, ActivityLifeCallback callback) {
        mTasks.put(name, callback);
    }

    public synchronized void removeTask(String name) {
        mTasks.remove(name);
    }

    private synchronized ActivityLifeCallback[] tasks() {
        return mTasks.values().toArray(new ActivityLifeCallback[0]);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.remove(activity);
            mActivities.add(activity);
        }
        for (ActivityLifeCallback callback : tasks()) {
            callback.onCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        for (ActivityLifeCallback callback : tasks()) {
            callback.onStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (mActivities) {
            // The resumed activity becomes the current one.
            mActivities.remove(activity);
            mActivities.add(activity);
        }
        for (ActivityLifeCallback callback : tasks()) {
            callback.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifeCallback callback : tasks()) {
            callback.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        for (ActivityLifeCallback callback : tasks()) {
            callback.onStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
        for (ActivityLifeCallback callback : tasks()) {
            callback.onDestroyed(activity);
        }
    }

    /**
     * The most recently created or resumed activity that is still alive, or null.
     */
    public Activity getCurrentActivity() {
        synchronized (mActivities) {
            return mActivities.isEmpty() ? null : mActivities.getLast();
        }
    }

    public boolean isActivityExist(Class<?> clazz) {
        synchronized (mActivities) {
            for (Activity activity : mActivities) {
                if (activity.getClass().equals(clazz) && !activity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while at least one activity of the app is started (visible).
     */
    public boolean isRunningForeground() {
        return mStartedCount > 0;
    }

    public void finishAllActivity() {
        LinkedList<Activity> copy;
        synchronized (mActivities) {
            copy = new LinkedList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
