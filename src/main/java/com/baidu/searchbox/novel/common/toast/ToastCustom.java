/*
 * Shows a toast-style view in its own window through WindowManager, without the platform Toast.
 * The constructor prepares bottom-centered, non-focusable window parameters and a main-looper
 * handler. The setters adjust the view, position, duration, animations and interactivity before
 * show. show and hide only post ToastShowTask or ToastRemoveTask, each given this instance, so
 * adding and removing views happens on the main thread against these fields.
 */
package com.baidu.searchbox.novel.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.toast.ToastShowTask;
import app.novel.toast.ToastUtil;
import app.novel.toast.ToastRemoveTask;

public class ToastCustom {

    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View view;
    public View iconView;
    public View titleView;
    public View messageView;
    public Handler handler;
    public boolean interactive;
    /**
     * Defaults to 2. makeText stores its argument as given, while setDuration replaces any value
     * of 0 or below with 2.
     */
    public volatile int duration;
    public Runnable showTask;
    /**
     * One remove task is made in the constructor and kept, so hide can cancel its pending posts
     * with removeCallbacks.
     */
    public Runnable hideRunnable;
    public boolean showing;
    public Context context;
    /** 已加到窗口上的提示视图与可点击的外框，ToastRemoveTask 移除它们 */
    public View currentView;
    public View frameView;


    public static ToastCustom makeText(Context context, CharSequence text, int duration) {
        ToastCustom result = new ToastCustom(context);

        View layoutView = new TextView(context);
        result.view = layoutView;
        ((TextView) layoutView).setText(text);

        result.duration = duration;
        return result;
    }


    @SuppressLint("PrivateResource")
    public ToastCustom(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Bound to the main looper, so show and hide tasks run on the UI thread whichever thread
        // calls them.
        handler = new Handler(Looper.getMainLooper());
        hideRunnable = new ToastRemoveTask(this);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.toast_animation;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // With bottom gravity, y is an offset from the bottom edge, so -30 shifts the window 30
        // pixels lower than its default spot.
        layoutParams.y = -30;
        duration = 2;
        showing = false;
    }

    public void hide() {
        if (handler != null) {
            // A fresh remove task is posted, and any pending post of hideRunnable is cancelled so
            // it does not run again after this removal.
            handler.post(new ToastRemoveTask(this));
            handler.removeCallbacks(hideRunnable);
        }

    }

    public void setView(View view) {
        this.view = view;
        this.view.setClickable(true);
    }

    public void setPosition(int gravity, int xOffset, int yOffset) {
        if (layoutParams != null) {
            layoutParams.gravity = gravity;
            layoutParams.x = xOffset;
            layoutParams.y = yOffset;
        }
    }

    public void setDuration(int duration) {
        // For example, 0 or -5 become 2, while 5 stays 5.
        this.duration = duration > 0 ? duration : 2;
    }

    public void setWindowAnimations(int windowAnimations) {
        if (layoutParams != null) {
            layoutParams.windowAnimations = windowAnimations;
        }
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void show() {
        // A show task still waiting in the queue is cancelled first, so quick repeated calls run
        // only the newest task.
        if (showTask != null) {
            handler.removeCallbacks(showTask);
        }
        showTask = new ToastShowTask(this);
        handler.post(showTask);
    }

    /**
     * Builds a separate full-window parameter set, with the vertical margin taken from
     * ToastUtil.rootFlag. It leaves the layoutParams field unchanged.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.verticalMargin = ToastUtil.rootFlag(context);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        return layoutParams;
    }
}
