/*
 * Shows short or long toasts from any thread by posting the work onto the main looper and reusing
 * one static Toast. showShortToast and showLongToast post to mainHandler, which calls showToast.
 * showToast either builds the shared toast with 18-size centred text or updates its text and
 * duration. setCancelPrevious makes each show first cancel and drop the current toast, so a fresh
 * one is built.
 */
package com.valtebex.ibxmodule.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 吐司
 */
public class ToastUtils2 {

    /**
     * Bound to the main looper so toast work runs on the UI thread, whichever thread calls the
     * show methods.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast currentToast;

    private ToastUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Cancel the toast.
     */
    public static void cancel() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * Cancel the previous then show the new one.
     */
    private static boolean cancelPrevious;

    /**
     * With cancelPrevious false, the existing Toast object is reused and only its text and
     * duration change.
     */
    private static void showToast(Context context, CharSequence text, int duration) {
        if (cancelPrevious) {
            cancel();
        }
        if (currentToast == null) {
            currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
            // Text size and centre gravity are set only when the toast is built, so a reused toast
            // keeps them.
            TextView v = (TextView) currentToast.getView().findViewById(android.R.id.message);
            v.setTextSize(18);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            currentToast.setText(text);
            currentToast.setDuration(duration);
        }
        currentToast.show();
    }

    /**
     * 长时间显示吐司
     */
    public static void showLongToast(final Context context, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // currentToast is built on the application context, so it holds no Activity.
                showToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 设置是否取消前面的吐司
     */
    public static void setCancelPrevious(boolean b) {
        cancelPrevious = b;
    }

    /**
     * 短暂显示提示Toast
     */
    public static void showShortToast(final Context context, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike showLongToast, this passes the caller's context as given; showToast still
                // builds the toast from its application context.
                showToast(context, message, Toast.LENGTH_SHORT);
            }
        });
    }
}
