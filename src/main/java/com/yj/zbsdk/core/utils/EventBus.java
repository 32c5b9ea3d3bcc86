package com.yj.zbsdk.core.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task SDK's in-process event bus: pages register for a key (e.g. "ZB_HOME_REFRESH_KEY") and
 * are called on the main thread with each value posted under it, until they unregister or the
 * owner they are bound to is destroyed.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<Registration<?>>> registrations = new HashMap<>();

    public static EventBus get() {
        return INSTANCE;
    }

    public interface Callback<T> {
        void invoke(T value);
    }

    /**
     * @param type a value of the type the key carries; posts of another type are not delivered
     */
    public synchronized <T> Registration<T> register(String key, T type, Callback<T> callback) {
        Registration<T> registration = new Registration<>(key, type == null ? Object.class : type.getClass(), callback);
        List<Registration<?>> list = registrations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            registrations.put(key, list);
        }
        list.add(registration);
        return registration;
    }

    public synchronized void unregister(Registration<?> registration) {
        List<Registration<?>> list = registrations.get(registration.key);
        if (list != null) {
            list.remove(registration);
        }
    }

    public void post(String key, Object value) {
        List<Registration<?>> targets;
        synchronized (this) {
            List<Registration<?>> list = registrations.get(key);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (Registration<?> registration : targets) {
            main.post(() -> registration.deliver(value));
        }
    }

    public final class Registration<T> {
        final String key;
        final Class<?> type;
        final Callback<T> callback;

        Registration(String key, Class<?> type, Callback<T> callback) {
            this.key = key;
            this.type = type;
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        void deliver(Object value) {
            if (value == null || type.isInstance(value)) {
                callback.invoke((T) value);
            }
        }

        /** Unregisters when the owner (a page) is destroyed. */
        public Registration<T> bind(LifecycleOwner owner) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(this);
                }
            });
            return this;
        }
    }
}
