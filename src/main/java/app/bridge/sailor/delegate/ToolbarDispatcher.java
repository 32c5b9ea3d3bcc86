/*
 * Single shared instance that records when the latest web page container was created, and offers
 * action, intent and reset hooks taking context and request data.
 */
package app.bridge.sailor.delegate;

import android.content.Context;
import android.content.Intent;

import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

import java.util.HashMap;

public final class ToolbarDispatcher {

    /**
     * Created eagerly when the class loads; ToolbarHelper.getTracker returns it.
     */
    public static final ToolbarDispatcher instance = new ToolbarDispatcher();

    public boolean handleAction(Context context, SchemeRequest loader, UbcReporter ubc, String sid, HashMap<String, String> params) {
        boolean consumed = false;
        return consumed;
    }
    public void handleIntent(Context context, Intent intent) {}
    public void reset() {}

    /** 最近一个网页容器建好的时间（开机以来的毫秒），还没有时为 0。 */
    public volatile long pageCreatedTime;

    /** 记下网页容器建好的时间。 */
    public void trackPageCreated() {
        // elapsedRealtime counts from boot, including deep sleep, so it does not jump with
        // wall-clock changes; the volatile field makes the write visible to other threads.
        pageCreatedTime = android.os.SystemClock.elapsedRealtime();
    }
}
