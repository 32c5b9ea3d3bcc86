package com.hz.sdk.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Stack of the app's live activities, top (current) first. Entries are weak, so a collected
 * activity drops out by itself.
 */
public final class ActivityStackManager2 {

    private static final ActivityStackManager2 INSTANCE = new ActivityStackManager2();

    private final LinkedList<WeakReference<Activity>> stack = new LinkedList<>();

    private ActivityStackManager2() {
    }

    public static ActivityStackManager2 getInstance() {
        return INSTANCE;
    }

    /** Adds the activity below the current top; no-op when it is already in the stack. */
    public synchronized void addActivity(Activity activity) {
        if (activity == null || indexOf(activity) >= 0) {
            return;
        }
        stack.addLast(new WeakReference<>(activity));
    }

    /** Makes the activity the top one, adding it when missing. */
    public synchronized void moveToTop(Activity activity) {
        if (activity == null) {
            return;
        }
        int index = indexOf(activity);
        if (index >= 0) {
            stack.remove(index);
        }
        stack.addFirst(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        int index = indexOf(activity);
        if (index >= 0) {
            stack.remove(index);
        }
    }

    /** The current activity, or null when none is alive. */
    public synchronized Activity getTopActivity() {
        purge();
        return stack.isEmpty() ? null : stack.getFirst().get();
    }

    /** The live activities, top first. */
    public synchronized List<Activity> getActivities() {
        purge();
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : stack) {
            list.add(ref.get());
        }
        return list;
    }

    private int indexOf(Activity activity) {
        int i = 0;
        for (WeakReference<Activity> ref : stack) {
            if (ref.get() == activity) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private void purge() {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }
}
