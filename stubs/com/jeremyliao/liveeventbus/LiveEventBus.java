// Stand-in for the LiveEventBus library (com.jeremyliao.liveeventbus), which is not served here.
// Events by key: post delivers a value on the main thread to every observer of the key.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveEventBus {
    private static final Map<String, Observable<?>> BUS = new HashMap<>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<?> observable = BUS.get(key);
        if (observable == null) {
            observable = new Observable<T>();
            BUS.put(key, observable);
        }
        return (Observable<T>) observable;
    }

    public static final class Observable<T> {
        private final CopyOnWriteArrayList<Observer<T>> observers = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void post(final T value) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> observer : observers) {
                        observer.onChanged(value);
                    }
                }
            });
        }

        public void observeForever(Observer<T> observer) {
            observers.addIfAbsent(observer);
        }

        public void removeObserver(Observer<T> observer) {
            observers.remove(observer);
        }
    }
}
