/*
 * Registers one application-wide callback object that keeps weak references to activities in
 * creation order, counts started activities to derive a foreground flag, and relays every
 * lifecycle event to registered listeners. Registration happens inside getInstance, so activities
 * created before the first call are never recorded. The last list entry is treated as the top
 * activity. Listeners get each raw callback first, then onForeground or onBackground when the
 * started count crosses between zero and one.
 */
package app.swipeback.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.novel.util2.AppHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily by getInstance, which also registers it with the application; assigning this
     * field directly would skip that registration.
     */
    public static ActivityLifecycleTracker instance;

    // 存储当前Activity（使用弱引用避免内存泄漏）
    public LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();

    /**
     * 单例模式获取实例
     */
    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                    // Registration sits inside the second null check, so repeated calls never add
                    // the callback twice.
                    AppHelper.getApplication().registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    /**
     * 是否在前台
     */
    public boolean isForeground = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means the app is
     * in the background.
     */
    public int startedCount;

    /**
     * 活界面生命周期监听者
     */
    public CopyOnWriteArrayList<AppForegroundListener> listeners = new CopyOnWriteArrayList<AppForegroundListener>();

    /**
     * 获取当前Activity
     */
    public Activity getTopActivity() {
        if (!activityRefs.isEmpty()) {
            WeakReference<Activity> last = activityRefs.getLast();
            if (last != null) {
                // If the newest activity has already been collected, this returns null instead of
                // falling back to an earlier entry.
                return last.get();
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.add(new WeakReference<>(activity));

        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 移除已销毁的Activity引用
        if (!activityRefs.isEmpty()) {
            int index = -1;
            // Scans from the newest entry because the destroyed activity is usually near the top;
            // only the first match is removed, and references already cleared by the collector
            // stay in the list.
            for (int i = activityRefs.size() - 1; i >= 0; i--) {
                Activity a = activityRefs.get(i).get();
                if (a != null && a == activity) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                activityRefs.remove(index);
            }
        }

        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }

        // Example: A starts (count 1, onForeground fires), B starts (2), A stops (1), so switching
        // between activities never reports background.
        startedCount++;

        // 判断是否是从后台切换到前台（如果startedCount==1则进入前台）
        if (startedCount == 1) {
            isForeground = true;
            // 通知所有监听者前台
            if (listeners != null && listeners.size() > 0) {
                for (AppForegroundListener listener : listeners) {
                    listener.onForeground(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 通知所有监听者
        if (listeners != null && listeners.size() > 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }

        // Listeners have already seen onActivityStopped here; onBackground is sent only when the
        // last started activity stops, and it receives that activity.
        startedCount--;

        // 判断是否是从前台切换到后台（如果startedCount==0则进入后台）
        if (startedCount == 0) {
            isForeground = false;
            // 通知所有监听者切换到后台
            if (listeners != null && listeners.size() > 0) {
                for (AppForegroundListener listener : listeners) {
                    listener.onBackground(activity);
                }
            }
        }
    }
}
