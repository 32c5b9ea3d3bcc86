package com.hz.wzsdk.common.base.window;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Base of the windows the SDK lays over an activity. Holds its activity weakly, so a window
 * kept in a map does not keep a finished page alive.
 */
public abstract class BaseWindow {

    protected final WeakReference<Activity> activityRef;

    protected BaseWindow(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
