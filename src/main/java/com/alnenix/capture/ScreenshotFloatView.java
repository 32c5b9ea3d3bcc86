/*
 * Builds a floating overlay view showing a title and a timestamp, and lets the user drag it
 * vertically. initView inflates the layout and prepares WindowManager.LayoutParams; the view is
 * shown only once it is attached to windowManager with those params. onTouch then moves it through
 * updateViewLayout, which requires that attachment. updateTime may be called from any thread,
 * because it posts the text change to the main looper.
 */
package com.alnenix.capture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.jtrw.mzqjtrw.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotFloatView implements View.OnTouchListener {

    public Context context;
    public View floatView;
    public TextView titleView;
    public TextView timeView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public String title;
    public int statusBarHeight;
    public float downRawX;
    public float downRawY;
    public float lastRawX;
    public float lastRawY;
    public float touchOffsetY;

    public ScreenshotFloatView(Context context, String title) {
        this.context = context;
        this.title = title;
        initView();
    }

    /**
     * If no inflater is available, the method returns early and every view field and layoutParams
     * stay null.
     */
    public final void initView() {

        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            return;
        }

        // Raw touch coordinates include the status bar, so this height is subtracted when
        // computing positions.
        statusBarHeight = DeviceUtils2.getStatusBarHeight(context);

        // 获取浮动窗口视图所在布局
        floatView = inflater.inflate(R.layout.mzq_task_screenshot_helper, null);
        floatView.setOnTouchListener(this);
        titleView = (TextView) floatView.findViewById(R.id.tv_title);
        titleView.setText(title);
        timeView = (TextView) floatView.findViewById(R.id.tv_time);
        LinearLayout rlFloat = (LinearLayout) floatView.findViewById(R.id.rl_float);
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases use TYPE_SYSTEM_ALERT.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗显示的停靠位置为左侧置顶
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        // WRAP_CONTENT sizes the window to the inflated layout rather than the whole screen.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void updateTime() {
        String time = "";
        try {
            // If formatting fails, time stays an empty string and the label is cleared.
            time = new SimpleDateFormat("MM.dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        } catch (Exception ignored) {
        }
        String finalTime = time;
        // View changes must happen on the main thread, so the text update is posted there.
        new Handler(Looper.getMainLooper()).post(() -> setTimeText(finalTime));
    }

    private void setTimeText(String text) {
        timeView.setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and MOVE are handled. Returning true for every event consumes the gesture,
        // which keeps MOVE events coming after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取按下时的坐标
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - statusBarHeight; // 减去状态栏高度
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                // 更新布局参数
                layoutParams.y = (int) (event.getRawY() - statusBarHeight - touchOffsetY); // 减去状态栏高度
                windowManager.updateViewLayout(floatView, layoutParams);

                // 记录最后的坐标位置
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - statusBarHeight; // 减去状态栏高度
                break;
        }
        return true;
    }
}
