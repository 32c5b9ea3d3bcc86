package com.alnenix.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsaria.jtrw.mzqjtrw.R;

/**
 * The try task's float over the app being tried: a title and the seconds left; when the time is
 * up (isClick) a tap on it brings the host app back.
 */
public class FloatingTaskView implements View.OnClickListener {

    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView timeView;
    public View arrowView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean isClick;

    public FloatingTaskView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.mzq_task_float_view, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        arrowView = rootView.findViewById(R.id.iv_arrow);
        rootView.setOnClickListener(this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** A null content hides the time line. */
    public void updateContent(String title, String content) {
        titleView.setText(title);
        timeView.setText(content);
        timeView.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    public void hideArrow() {
        arrowView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (!isClick) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
