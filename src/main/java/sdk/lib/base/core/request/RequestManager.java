package sdk.lib.base.core.request;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.lib.base.params.RequestParam;

/**
 * Keyed requests: a page builds a request under a key, adds its parameters and a callback, and
 * executes it; the callback runs on the main thread unless the key was cancelled in between (as a
 * page does when it is destroyed), so no callback runs against a page that is gone.
 */
public final class RequestManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Requests not yet run, by key. */
    private static final Map<String, Request<?, ?>> PENDING = new HashMap<>();

    private RequestManager() {
    }

    public static Builder request(String key) {
        return new Builder(key);
    }

    /** Drops the request waiting under this key; its callback is not run. */
    public static void cancel(String key) {
        synchronized (PENDING) {
            Request<?, ?> request = PENDING.remove(key);
            if (request != null) {
                request.cancelled = true;
            }
        }
    }

    /**
     * @param <E> the element the request was made for
     * @param <R> the result handed back
     */
    public interface Callback<E, R> {
        void onCallback(E element, String scene, int state, R result, boolean success, String strategy);
    }

    public static final class Builder {
        private final String key;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Callback<?, ?> callback;

        Builder(String key) {
            this.key = key;
        }

        public Builder addParam(RequestParam param) {
            param.applyTo(params);
            return this;
        }

        public <E, R> Builder setCallback(Callback<E, R> callback) {
            this.callback = callback;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public Request<?, ?> build() {
            return new Request(key, params, callback);
        }
    }

    public static final class Request<E, R> {
        public static final int STATE_DONE = 1;

        private final String key;
        private final Map<String, Object> params;
        private final Callback<E, R> callback;
        volatile boolean cancelled;

        Request(String key, Map<String, Object> params, Callback<E, R> callback) {
            this.key = key;
            this.params = params;
            this.callback = callback;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        /** Runs the callback on the main thread, after work already posted there. */
        public void execute() {
            synchronized (PENDING) {
                Request<?, ?> previous = PENDING.put(key, this);
                if (previous != null) {
                    previous.cancelled = true;
                }
            }
            MAIN.post(() -> {
                synchronized (PENDING) {
                    if (cancelled) {
                        return;
                    }
                    PENDING.remove(key);
                }
                if (callback != null) {
                    callback.onCallback(null, key, STATE_DONE, null, true, params.isEmpty() ? "direct" : "params");
                }
            });
        }
    }
}
