package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.menu.SpeechControlHideTask;
import app.reader.menu.SpeechMenuClickListener2;

/**
 * 听书控制菜单：状态行，音色来源（在线 / 离线），暂停与退出听书。选了音色先进入“切换中”，
 * 切换期间再点不响应；开始朗读交给开关回调（SpeechToggleListener），退出交给 navigator（1 退出）。
 */
public class SpeechControlMenuView extends BMenuView {

    public static final int ACTION_PAUSE = 0;
    public static final int ACTION_EXIT = 1;

    public TextView statusView;
    public TextView onlineView;
    public TextView offlineView;
    public SpeechToggleListener toggleListener;
    public String speechMode = "online";
    public boolean processing;
    public boolean showing;

    public SpeechControlMenuView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F5F5F5"));
        statusView = text(context, "正在听书");
        panel.addView(statusView);

        LinearLayout voices = new LinearLayout(context);
        voices.setOrientation(LinearLayout.HORIZONTAL);
        onlineView = text(context, "在线音色");
        voices.addView(onlineView, weight());
        offlineView = text(context, "离线音色");
        offlineView.setOnClickListener(new SpeechMenuClickListener2(this));
        voices.addView(offlineView, weight());
        panel.addView(voices);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.addView(action(context, "暂停", ACTION_PAUSE), weight());
        actions.addView(action(context, "退出听书", ACTION_EXIT), weight());
        panel.addView(actions);
        return panel;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(0, 28, 0, 28);
        return view;
    }

    private TextView action(Context context, String text, final int index) {
        TextView view = text(context, text);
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

    public void setToggleListener(SpeechToggleListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public void refreshOnShow() {
        showing = true;
        refreshModeViews();
    }

    @Override
    public void onMenuClosed() {
        post(new SpeechControlHideTask(this));
    }

    /** 当前音色来源高亮。 */
    public void refreshModeViews() {
        int selected = Color.parseColor("#F43E3E");
        int normal = Color.parseColor("#333333");
        onlineView.setTextColor("online".equals(speechMode) ? selected : normal);
        offlineView.setTextColor("offline".equals(speechMode) ? selected : normal);
        statusView.setText(processing ? "正在切换音色…" : "正在听书");
    }

    public static void setShowing(SpeechControlMenuView view, boolean showing) {
        view.showing = showing;
    }

    public static boolean isProcessing(SpeechControlMenuView view) {
        return view.processing;
    }

    public static boolean isSpeechBusy(SpeechControlMenuView view) {
        return view.processing;
    }

    /** 进入切换中。 */
    public static void prepareSpeech(SpeechControlMenuView view) {
        view.processing = true;
        view.refreshModeViews();
    }

    /** 清掉上一次的音色高亮。 */
    public static void resetState(SpeechControlMenuView view) {
        view.speechMode = "";
        view.refreshModeViews();
    }

    /** 重新开始朗读，切换结束。 */
    public static void startSpeech(SpeechControlMenuView view) {
        if (view.toggleListener != null) {
            view.toggleListener.onToggle(true);
        }
        view.processing = false;
        view.refreshModeViews();
    }

    public static void setSpeechMode(SpeechControlMenuView view, String mode) {
        view.speechMode = mode;
        view.refreshModeViews();
    }

    /** 换成给定来源的音色朗读。 */
    public static void speakWithSource(SpeechControlMenuView view, String source) {
        setSpeechMode(view, source);
        startSpeech(view);
    }
}
