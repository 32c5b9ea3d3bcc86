package com.hz.lib.xutil.tip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hz.lib.xutil.XUtil;

/**
 * Toasts that may be called from any thread; the toast is always shown on the main thread and a
 * new one replaces the one still showing.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void toast(CharSequence msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(@StringRes int resId) {
        toast(XUtil.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG; any other value counts as short.
     */
    public static void toast(final CharSequence msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                sToast = Toast.makeText(XUtil.getContext(), msg,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    /**
     * A plain toast announcing a reward text; durations of 3500 ms and over show long.
     */
    public static void toastReward(final String reward, final int durationMillis) {
        toast(reward, durationMillis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * A reward toast: an icon followed by a title line and a content line, on a dark rounded
     * background in the middle of the screen.
     */
    public static void toastReward(@DrawableRes final int iconRes, final String title, final String content) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                android.content.Context context = XUtil.getContext();
                int pad = dp(16);

                LinearLayout root = new LinearLayout(context);
                root.setOrientation(LinearLayout.HORIZONTAL);
                root.setGravity(Gravity.CENTER_VERTICAL);
                root.setPadding(pad, pad, pad, pad);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xCC000000);
                bg.setCornerRadius(dp(8));
                root.setBackground(bg);

                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(32));
                iconParams.rightMargin = dp(8);
                root.addView(icon, iconParams);

                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView titleView = new TextView(context);
                titleView.setTextColor(Color.WHITE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setText(title);
                texts.addView(titleView);
                TextView contentView = new TextView(context);
                contentView.setTextColor(0xFFFFD24D);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                contentView.setText(content);
                texts.addView(contentView);
                root.addView(texts);

                sToast = new Toast(context);
                sToast.setView(root);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.setDuration(Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public static void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                XUtil.getContext().getResources().getDisplayMetrics());
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
