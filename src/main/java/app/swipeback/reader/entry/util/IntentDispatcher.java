package app.swipeback.reader.entry.util;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the intent a swipe-back page was opened (or reopened) with to the handlers registered
 * for it, in order, until one of them takes it.
 */
public final class IntentDispatcher {

    public interface Handler {
        /** True when the intent was handled and later handlers should not see it. */
        boolean onIntent(Activity activity, Intent intent);
    }

    private static final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    private IntentDispatcher() {
    }

    public static void register(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public static boolean dispatch(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        for (Handler handler : handlers) {
            if (handler.onIntent(activity, intent)) {
                return true;
            }
        }
        return false;
    }
}
