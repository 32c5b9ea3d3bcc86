package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.menu.SpeechControlHideTask;
import app.reader.menu.SpeechMenuClickListener;
import app.reader.menu.SpeechMenuClickListener2;
import app.reader.menu.SpeechTimer15ClickListener;
import app.reader.menu.SpeechTimerClickListener;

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
    public TextView timerView;
    public LinearLayout timerPanel;
    public TextView timer15View;
    public TextView timerChapterView;
    public CountDownTimer countDownTimer;
    public String timerText;
    public boolean timerRunning;
    public boolean timerEnabled;
    public boolean chapterTimerChecked;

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
        onlineView.setOnClickListener(new SpeechMenuClickListener(this));
        voices.addView(onlineView, weight());
        offlineView = text(context, "离线音色");
        offlineView.setOnClickListener(new SpeechMenuClickListener2(this));
        voices.addView(offlineView, weight());
        panel.addView(voices);

        timerView = text(context, "定时");
        timerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timerPanel.setVisibility(timerPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        panel.addView(timerView);
        timerPanel = new LinearLayout(context);
        timerPanel.setOrientation(LinearLayout.HORIZONTAL);
        timer15View = text(context, "15分钟");
        timer15View.setOnClickListener(new SpeechTimer15ClickListener(this));
        timerPanel.addView(timer15View, weight());
        timerChapterView = text(context, "听完本章");
        timerChapterView.setOnClickListener(new SpeechTimerClickListener(this));
        timerPanel.addView(timerChapterView, weight());
        timerPanel.setVisibility(GONE);
        panel.addView(timerPanel);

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

    /** 开始定时：倒计时的显示剩余时间，到点退出听书；不倒计时的（听完本章）只显示选项文字。 */
    public void startTimer(String text, long durationMs, boolean countDown) {
        cancelCountDown();
        timerText = text;
        timerRunning = true;
        if (countDown && durationMs > 0) {
            countDownTimer = new CountDownTimer(durationMs, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000L;
                    timerText = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
                    updateTimerView(SpeechControlMenuView.this);
                }

                @Override
                public void onFinish() {
                    resetTimerState(SpeechControlMenuView.this);
                    updateTimerView(SpeechControlMenuView.this);
                    if (navigator != null) {
                        navigator.onMenuItemClick(ACTION_EXIT);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public static boolean isTimerRunning(SpeechControlMenuView view) {
        return view.timerRunning;
    }

    /** 切换音色期间不能定时。 */
    public static boolean isTimerDisabled(SpeechControlMenuView view) {
        return view.processing;
    }

    /** 定时选项交给阅读器登记的动作回调。 */
    public static void sendTimerEvent(SpeechControlMenuView view, ReaderEvent event, String[] args) {
        ActionCallback callback = CallbackRegistry.sInstance.callback;
        if (callback != null) {
            callback.onAction(event, args);
        }
    }

    /** 取消已有的定时与勾选。 */
    public static void resetTimerState(SpeechControlMenuView view) {
        view.cancelCountDown();
        view.timerRunning = false;
        view.timerEnabled = false;
        view.chapterTimerChecked = false;
        view.timerText = null;
    }

    public static void clearTimerSelection(SpeechControlMenuView view) {
        resetTimerState(view);
    }

    public static void setTimerEnabled(SpeechControlMenuView view, boolean enabled) {
        view.timerEnabled = enabled;
    }

    public static void setChapterTimerChecked(SpeechControlMenuView view, boolean checked) {
        view.chapterTimerChecked = checked;
    }

    /** 定时入口显示剩余时间或所选项，选中的项高亮。 */
    public static void updateTimerView(SpeechControlMenuView view) {
        view.timerView.setText(view.timerText == null ? "定时" : "定时 " + view.timerText);
        int selected = Color.parseColor("#F43E3E");
        int normal = Color.parseColor("#333333");
        view.timer15View.setTextColor(view.timerEnabled ? selected : normal);
        view.timerChapterView.setTextColor(view.chapterTimerChecked ? selected : normal);
    }

    public static void refreshTimerViews(SpeechControlMenuView view) {
        updateTimerView(view);
    }

    public static void hideTimerPanel(SpeechControlMenuView view) {
        view.timerPanel.setVisibility(GONE);
    }

    public static void dismissTimerPanel(SpeechControlMenuView view) {
        hideTimerPanel(view);
    }

    /** 工具栏点击统计（设置页、按钮）。 */
    public static void logTimerEvent(SpeechControlMenuView view, String value) {
        sendTimerEvent(view, ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", value});
    }

    public static void reportStat(SpeechControlMenuView view, String value) {
        logTimerEvent(view, value);
    }
}
