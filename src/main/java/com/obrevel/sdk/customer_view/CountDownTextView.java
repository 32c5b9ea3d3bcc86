package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.countdown.CountDownListener;

/**
 * TextView that counts down: start(seconds, interval, listener) calls onTick with the seconds
 * left every interval and onFinish at zero. cancel stops it; isCounting tells whether it runs.
 */
public class CountDownTextView extends AppCompatTextView {

    public boolean isCounting;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(final int seconds, final long intervalMillis, final CountDownListener listener) {
        cancel();
        isCounting = true;
        tick = new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                if (left <= 0) {
                    isCounting = false;
                    tick = null;
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onTick(left);
                }
                left--;
                handler.postDelayed(this, intervalMillis);
            }
        };
        tick.run();
    }

    public void startCountDown(int seconds, long intervalMillis, CountDownListener listener) {
        start(seconds, intervalMillis, listener);
    }

    public void setCountDown(int seconds, long intervalMillis, CountDownListener listener) {
        start(seconds, intervalMillis, listener);
    }

    public void tickCount(int seconds, long intervalMillis, CountDownListener listener) {
        start(seconds, intervalMillis, listener);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
        isCounting = false;
    }

    public void reset() {
        cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
