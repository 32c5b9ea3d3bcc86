/*
 * Shows one shared, full-screen loading dialog over an Activity, with an optional message. The
 * static show methods close any dialog already showing before they open a new one, and they record
 * when it appeared. That start time drives two rules: disMissDialog keeps the dialog up for at
 * least one second, and onKey swallows the back key for the first twenty seconds. Only one dialog
 * is tracked at a time, in sDialog.
 */
package com.hz.wzsdk.common.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.R;

import java.lang.ref.WeakReference;

/**
 * 自定义dialog数据加载样式
 */
public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    /**
     * Time in milliseconds at which the current dialog was last shown; read by disMissDialog and
     * onKey.
     */
    private static long mTmpTime;
    private static volatile CustomProgressDialog sDialog = null;

    private CustomProgressDialog(Context context, CharSequence message) {
        super(context, R.style.custon_loading_style);

        View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);
        TextView tvLoading = loadingView.findViewById(R.id.tv_loading);
        //提示信息
        if (!TextUtils.isEmpty(message)) {
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(message);
        }

        addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The dialog can only be cancelled by the back key, and then only through the rules in
        // onKey.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnKeyListener(this);
        getWindow().setDimAmount(0.75f);
    }


    public static void disMissDialog() {
        if (null != sDialog && sDialog.isShowing()) {
            // The absolute difference keeps the elapsed time non-negative if the clock moves
            // backwards. For example, shown at 0 ms and dismissed at 300 ms gives 700, so closing
            // waits 700 ms.
            long tmpTopT = 1000 - Math.abs(System.currentTimeMillis() - mTmpTime);
            if (tmpTopT > 0) {
                final CustomProgressDialog pending = sDialog;
                //显示不足1秒时，延迟到满1秒再关闭loadingdialog
                AppExecutors.getInstance().runOnMainDelayed(new Task() {
                    @Override
                    public void work(Object... params) {
                        // If another dialog has replaced this one in the meantime, the delayed
                        // close does nothing, so the newer dialog is not closed early.
                        if (pending == sDialog) {
                            disMissDialog();
                        }
                    }
                }, tmpTopT);
                // sDialog stays set until the delayed call closes it.
                return;
            } else {
                sDialog.dismiss();
            }
        }
        sDialog = null;
    }

    /**
     * Closes the dialog at once and skips the one-second minimum.
     */
    public static void disMissYetDialog() {
        if (null != sDialog && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }

    public static void show(Context context) {
        show(context, ResUtils.getString(R.string.hzwz_tip_data_loading));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, true);
    }

    public static void show(Context context, CharSequence message, boolean cancelable) {
        if (null != sDialog && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
        // Non-Activity contexts show nothing, but a dialog that was showing has already been
        // closed.
        if (!(context instanceof Activity)) {
            return;
        }
        WeakReference<Activity> weakHost = new WeakReference<>((Activity) context);
        sDialog = new CustomProgressDialog(weakHost.get(), message);
        sDialog.setCancelable(cancelable);
        // The start time is recorded only when the dialog is actually shown, and nothing is shown
        // if the host Activity is finishing.
        if (sDialog != null && !sDialog.isShowing() && !weakHost.get().isFinishing()) {
            mTmpTime = System.currentTimeMillis();
            sDialog.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isCancel = false;
        // Returning true consumes the back key. Shown 5 s ago, back is swallowed; after 25 s it
        // falls through to normal handling, which cancels the dialog only if it is cancelable.
        long delT = Math.abs(System.currentTimeMillis() - mTmpTime);
        //显示20秒内拦截返回键，超过20秒后返回键可关闭
        if ((delT <= 20 * 1000) && (KeyEvent.KEYCODE_BACK == keyCode) && (0 == event.getRepeatCount())) {
            isCancel = true;
        }
        return isCancel;
    }
}
