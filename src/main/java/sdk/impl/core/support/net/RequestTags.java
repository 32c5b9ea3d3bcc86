package sdk.impl.core.support.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Request tags: a request started under a tag is answered only if the tag was not cancelled after
 * it started (a page cancels its tag when it goes away).
 */
public final class RequestTags {

    private static final Map<String, Integer> GENERATIONS = new HashMap<>();

    private RequestTags() {
    }

    /** Marks a request's start; pass the value to isLive when its answer arrives. */
    public static synchronized int begin(String tag) {
        Integer generation = GENERATIONS.get(tag);
        return generation == null ? 0 : generation;
    }

    public static synchronized boolean isLive(String tag, int started) {
        return begin(tag) == started;
    }

    public static synchronized void cancel(String tag) {
        GENERATIONS.put(tag, begin(tag) + 1);
    }
}
