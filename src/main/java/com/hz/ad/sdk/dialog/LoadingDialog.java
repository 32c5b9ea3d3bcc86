/*
 * Shows one full-screen loading dialog over an Activity, kept in a shared static field and driven
 * only through static calls. showLoadingMessage replaces any visible dialog and stamps startTime
 * when it shows. dismissLoading reads that stamp so the dialog stays up for at least one second,
 * and the key listener reads it to block the back key for twenty seconds.
 */
package com.hz.ad.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.R;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
    /**
     * The one dialog currently managed; it is replaced on every show call and cleared once a
     * dismiss completes.
     */
    private static volatile LoadingDialog instance;

    /**
     * Set only when a dialog is actually shown; read by both the dismiss delay and the back-key
     * window.
     */
    private static long startTime;

    private LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.custon_loading_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        updateViewLp(inflater.inflate(R.layout.layout_dialog_loading, null));
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnKeyListener(this);
        getWindow().setDimAmount(0.75f);
    }

    private void updateViewLp(View vg) {
        // Fills the whole window, so the dim and any layout content cover the entire screen.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(vg, lp);
    }

    public static void showLoading(Context context) {
        showLoadingMessage(context, "数据加载中…");
    }

    public static void dismissLoading() {
        if (instance != null && instance.isShowing()) {
            // keep the dialog visible for at least one second
            long diff = 1000 - Math.abs(System.currentTimeMillis() - startTime);
            // For example, 300 ms after showing, diff is 700, so the call is retried in 700 ms and
            // the instance is kept until then; at 1000 ms or later it dismisses at once.
            if (diff > 0) {
                AppExecutors.getInstance().runOnMainDelayed(new Task() {
                    @Override
                    public void work(Object... params) {
                        dismissLoading();
                    }
                }, diff);
                return;
            } else {
                instance.dismiss();
            }
        }
        // Also reached when nothing is showing, so a stale or never-shown instance is always
        // dropped.
        instance = null;
    }

    public static void showLoadingMessage(Context context, CharSequence message, boolean cancel) {
        // Dismissing first guarantees only one loading dialog is on screen at a time.
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }

        // Without an Activity the call only leaves instance null and shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }

        WeakReference<Activity> reference = new WeakReference<Activity>((Activity) context);
        instance = new LoadingDialog(reference.get(), message);
        instance.setCancelable(cancel);
        // A finishing Activity is skipped, and startTime is not reset for it.
        if (instance != null && !instance.isShowing() && !reference.get().isFinishing()) {
            startTime = System.currentTimeMillis();
            instance.show();
        }
    }

    public static void showLoadingMessage(Context context, CharSequence message) {
        showLoadingMessage(context, message, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // the back key is swallowed only during the first 20 seconds
        if (Math.abs(System.currentTimeMillis() - startTime) > 20 * 1000) {
            return false;
        }
        // Returning false after the window lets normal Dialog back handling run, which cancels the
        // dialog when it was created cancelable (the default two-argument overload passes true).
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
