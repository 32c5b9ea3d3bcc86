package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.view.AutoScrollManager;

/**
 * 自动翻页菜单：当前速度（存的 0..9 显示为 1..10），“减速”“加速”和“退出自动翻页”。
 * 按钮交给 navigator（1 退出，2 加速，3 减速）；increaseSpeed / decreaseSpeed 改存的速度并刷新显示。
 */
public class AutoScrollMenuView extends BMenuView {

    public static final String SPEED_KEY = "auto_scroll_speed";
    public static final int DEFAULT_SPEED = 4;
    public static final int MAX_SPEED = 9;

    public TextView speedView;

    public AutoScrollMenuView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(button(context, "减速", 3), weight());
        speedView = new TextView(context);
        speedView.setGravity(Gravity.CENTER);
        speedView.setTextColor(Color.parseColor("#333333"));
        row.addView(speedView, weight());
        row.addView(button(context, "加速", 2), weight());
        panel.addView(row);
        panel.addView(button(context, "退出自动翻页", 1));
        return panel;
    }

    private TextView button(Context context, String text, final int index) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(0, 30, 0, 30);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigator != null) {
                    navigator.onMenuItemClick(index);
                }
            }
        });
        return view;
    }

    private static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    public void increaseSpeed() {
        int speed = AutoScrollManager.loadSpeedPref(SPEED_KEY, DEFAULT_SPEED) + 1;
        AutoScrollManager.saveSpeed(Math.min(speed, MAX_SPEED));
        updateState();
    }

    public void decreaseSpeed() {
        int speed = AutoScrollManager.loadSpeedPref(SPEED_KEY, DEFAULT_SPEED) - 1;
        AutoScrollManager.saveSpeed(Math.max(speed, 0));
        updateState();
    }

    /** 显示当前速度。 */
    public void updateState() {
        if (speedView != null) {
            speedView.setText("速度 " + (AutoScrollManager.loadSpeedPref(SPEED_KEY, DEFAULT_SPEED) + 1));
        }
    }

    @Override
    public void refreshOnShow() {
        updateState();
    }
}
