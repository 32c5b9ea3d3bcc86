/*
 * Shows Android toasts so that at most one toast from this class is on screen at a time. Every
 * public method ends in display, which first cancels the toast shown last, if it can still be
 * reached, and then shows the new one. The resource-id overloads resolve their text first. The
 * overloads without a duration use LENGTH_SHORT or LENGTH_LONG, and showCentered adds centre
 * gravity.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils2 {
    private ToastUtils2() {
        // Throwing here makes construction fail even through reflection, so the class can only be
        // used through its static methods.
        throw new UnsupportedOperationException("禁止实例化");
    }

    /**
     * 当前的toast
     */
    private static WeakReference<Toast> lastToast;

    /**
     * @param context
     * @param msg
     * @param duration {@link Toast#LENGTH_LONG} {@link Toast#LENGTH_SHORT}
     */
    public static void showShort(Context context, CharSequence msg, int duration) {
        // The length comes from the duration argument, and gravity 0 keeps the default toast
        // position.
        display(context, msg, duration, 0);
    }

    /**
     * 显示一个 Toast
     *
     * @param context
     * @param res     字符资源的id
     */
    public static void show(Context context, int res, int duration) {
        String msg = context.getResources().getString(res);
        display(context, msg, duration, 0);
    }

    /**
     * 显示一个长时间的 Toast
     *
     * @param context
     * @param res     字符资源的id
     */
    public static void showLong( Context context, int res) {
        String msg = context.getResources().getString(res);
        showShort(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示一个长时间的 Toast
     *
     * @param context
     * @param msg
     */
    public static void showLong(Context context, CharSequence msg) {
        showShort(context, msg, Toast.LENGTH_LONG);
    }

    public static void showCentered(Context context, CharSequence msg) {
        display(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 显示一个短时间的 Toast
     *
     * @param context
     * @param msg
     */
    public static void showShort(Context context, CharSequence msg) {
        showShort(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * synchronized makes the cancel, show and replace of lastToast one step for concurrent
     * callers. The application context keeps the toast from holding on to the caller's context. A
     * gravity of 0 skips setGravity, so the system position stays.
     */
    public static synchronized void display(Context context, CharSequence msg, int duration, int gravity) {
        if (lastToast != null && lastToast.get() != null) {
            lastToast.get().cancel();
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
        lastToast =new WeakReference<>(toast);
    }

}
