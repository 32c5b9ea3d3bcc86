package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.menu.ChangePageClickListener;
import app.reader.menu.MenuTouchListener;
import app.reader.menu.PageLongClickListener;
import app.reader.menu.PageMenuRefreshTask;
import app.reader.menu.PageMenuTouchListener;
import app.reader.menu.PageRepeatTask;

/**
 * 翻页菜单：“上一页”“下一页”两个按钮，点击翻一页；长按后每隔一段时间连续翻页，松手停止，
 * 两秒后收起菜单。翻页交给 navigator（0 上一页，1 下一页）。
 */
public class ChangePageMenuView extends BMenuView {

    public static final int ACTION_PREV_PAGE = 0;
    public static final int ACTION_NEXT_PAGE = 1;
    public static final long REPEAT_INTERVAL = 300L;

    /** “下一页”长按连续翻页中。 */
    public static boolean sNextLongPressing;
    /** 刚发生长按。 */
    public static boolean longPressed;
    /** “上一页”长按连续翻页中。 */
    public static boolean sLongPressing;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    public TextView prevButton;
    public TextView nextButton;

    public ChangePageMenuView(Context context) {
        super(context);
        Runnable nextRepeat = new PageRepeatTask(this);
        nextButton.setOnClickListener(new ChangePageClickListener(this));
        nextButton.setOnLongClickListener(new PageLongClickListener(this, nextRepeat));
        nextButton.setOnTouchListener(new MenuTouchListener(this, nextRepeat, hideTask));
        Runnable prevRepeat = new PageMenuRefreshTask(this);
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnPage(ACTION_PREV_PAGE);
            }
        });
        prevButton.setOnLongClickListener(new PageLongClickListener(this, prevRepeat));
        prevButton.setOnTouchListener(new PageMenuTouchListener(this, prevRepeat, hideTask));
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.parseColor("#F5F5F5"));
        prevButton = button(context, "上一页");
        nextButton = button(context, "下一页");
        row.addView(prevButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(0, 36, 0, 36);
        return view;
    }

    public void turnPage(int action) {
        handler.removeCallbacks(hideTask);
        if (navigator != null) {
            navigator.onMenuItemClick(action);
        }
    }

    /** “下一页”点击。 */
    public void onChangePageClick() {
        turnPage(ACTION_NEXT_PAGE);
    }

    /** “下一页”长按中的一次翻页。 */
    public void advance() {
        sNextLongPressing = longPressed;
        turnPage(ACTION_NEXT_PAGE);
    }

    /** “上一页”长按中的一次翻页。 */
    public void repeatAction() {
        sLongPressing = longPressed;
        turnPage(ACTION_PREV_PAGE);
    }

    /** “下一页”长按松开。 */
    public void onNextLongPressReleased() {
        longPressed = false;
    }

    /** “上一页”长按松开。 */
    public void onLongPressReleased() {
        longPressed = false;
    }

    @Override
    public void onMenuClosed() {
        handler.removeCallbacksAndMessages(null);
        longPressed = false;
        sNextLongPressing = false;
        sLongPressing = false;
    }

    public static Handler getHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static Handler getRepeatHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static long getRepeatInterval(ChangePageMenuView view) {
        return REPEAT_INTERVAL;
    }

    public static long getDelay(ChangePageMenuView view) {
        return REPEAT_INTERVAL;
    }
}
