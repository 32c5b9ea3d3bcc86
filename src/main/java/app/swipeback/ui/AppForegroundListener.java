package app.swipeback.ui;

import android.app.Activity;
import android.app.Application;

/**
 * ActivityLifecycleTracker 的监听者：收到每个界面的生命周期事件，另外在应用切到前台、退到后台时各收到一次通知。
 */
public interface AppForegroundListener extends Application.ActivityLifecycleCallbacks {

    /** 第一个界面启动，应用进入前台。 */
    void onForeground(Activity activity);

    /** 最后一个界面停止，应用退到后台。 */
    void onBackground(Activity activity);
}
