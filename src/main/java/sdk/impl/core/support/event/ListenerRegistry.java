package sdk.impl.core.support.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners waiting for an answer, by key (e.g. "GET_ZB_MY_TASK_LIST"): the answer goes to the
 * listener registered last under its key; a page that goes away removes its key so no answer reaches
 * it.
 */
public final class ListenerRegistry {

    private static final Map<String, Object> LISTENERS = new HashMap<>();

    private ListenerRegistry() {
    }

    public static synchronized void put(String key, Object listener) {
        LISTENERS.put(key, listener);
    }

    /** The listener waiting under the key, if it is still this one; it stops waiting. */
    public static synchronized boolean take(String key, Object listener) {
        if (LISTENERS.get(key) == listener) {
            LISTENERS.remove(key);
            return true;
        }
        return false;
    }

    public static synchronized void remove(String key) {
        LISTENERS.remove(key);
    }
}
