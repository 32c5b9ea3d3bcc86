package com.hz.wzsdk.common.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * RxJava2 timers. Each instance from {@link #get()} runs one timer at a time: starting a new one
 * cancels the one it was running. Callbacks come on the main thread.
 */
public class RxTimerUtils {

    /** Step of {@link #countdown(long, OnRxCountdown)}: one second. */
    private static final long COUNTDOWN_STEP = 1000L;

    private Disposable mDisposable;
    /** Milliseconds left of the running countdown; kept by {@link #pauseCountDown()}. */
    private long ctTime;

    public static RxTimerUtils get() {
        return new RxTimerUtils();
    }

    /**
     * Calls doNext once after milliSeconds, then onComplete.
     */
    public void timer(long milliSeconds, final OnRxTimer next) {
        cancel();
        Observable.timer(milliSeconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerObserver(next));
    }

    /**
     * Calls doNext every milliSeconds, the first time after milliSeconds, with the tick count
     * 0, 1, 2, ... until cancelled.
     */
    public void interval(long milliSeconds, final OnRxTimer next) {
        interval(milliSeconds, milliSeconds, next);
    }

    /**
     * Calls doNext first after initialDelay, then every period milliseconds, with the tick count.
     */
    public void interval(long initialDelay, long period, final OnRxTimer next) {
        cancel();
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerObserver(next));
    }

    /**
     * Counts down milliSeconds in steps of one second. doNext gets the milliseconds left,
     * starting with milliSeconds itself; onComplete comes when nothing is left.
     */
    public void countdown(long milliSeconds, final OnRxCountdown next) {
        countdown(milliSeconds, COUNTDOWN_STEP, next);
    }

    /**
     * Counts down milliSeconds in steps of step milliseconds. For example countdown(5000, 50, ...)
     * calls doNext with 5000, 4950, ... 50, then onComplete.
     */
    public void countdown(final long milliSeconds, final long step, final OnRxCountdown next) {
        cancel();
        ctTime = milliSeconds;
        if (milliSeconds <= 0 || step <= 0) {
            ctTime = 0;
            if (next != null) {
                next.onComplete();
            }
            return;
        }
        final long count = (milliSeconds + step - 1) / step;
        Observable.interval(0, step, TimeUnit.MILLISECONDS)
                .take(count + 1)
                .map(tick -> Math.max(0L, milliSeconds - tick * step))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long left) {
                        ctTime = left;
                        if (left > 0 && next != null) {
                            next.doNext(left);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        ctTime = 0;
                        // Before the callback, so a timer it starts on this instance keeps running.
                        cancel();
                        if (next != null) {
                            next.onComplete();
                        }
                    }
                });
    }

    /**
     * Stops the running countdown and keeps the milliseconds it had left, see {@link #getCtTime()}.
     */
    public void pauseCountDown() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Milliseconds the last countdown had left when it was paused; 0 once it completed.
     */
    public long getCtTime() {
        return ctTime;
    }

    /**
     * Stops whatever this instance runs; no callback follows.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    private class TimerObserver implements Observer<Long> {
        private final OnRxTimer next;

        TimerObserver(OnRxTimer next) {
            this.next = next;
        }

        @Override
        public void onSubscribe(Disposable d) {
            mDisposable = d;
        }

        @Override
        public void onNext(Long number) {
            if (next != null) {
                next.doNext(number);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            cancel();
        }

        @Override
        public void onComplete() {
            // Before the callback, so a timer it starts on this instance keeps running.
            cancel();
            if (next != null) {
                next.onComplete();
            }
        }
    }

    public interface OnRxTimer {
        void doNext(long number);

        void onComplete();
    }

    public interface OnRxCountdown {
        void doNext(long number);

        void onComplete();
    }
}
