/*
 * Lists the sleep-timer options for text-to-speech playback and keeps them in step with the shared
 * CountdownState. The constructor builds one CountdownItemView per label and marks the row whose
 * index is stored in CountdownState.remainingSeconds, which holds an option index rather than
 * seconds. A click stores the new index, cancels any running timer, starts a new one for timed
 * options and resumes playback when needed. The timer reports back through timerCallback, which
 * rewrites the selected row's text and moves the selection back to the first row when time runs
 * out.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.util.text.ChapterSourceStrings;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.reader.tts.player.core.menu.countdown.CountdownListener;
import app.novel.reader.tts.player.core.menu.countdown.CountdownState;
import app.novel.reader.tts.player.core.menu.countdown.TtsCountdownTimer;
import app.reader.tts.TtsReaderTracker;

public class CountdownView extends LinearLayout implements View.OnClickListener {

    public String[] optionLabels = {"不开启", "听完本章", "15分钟", "30分钟", "60分钟", "90分钟", "120分钟"};

    /**
     * 各个选项的倒计时时长(单位:分钟)，-1:不开启，0:听完本章
     */
    public int[] optionMinutes = new int[]{-1, 0, 15, 30, 60, 90, 120};

    public List<CountdownItemView> itemViews = new ArrayList<CountdownItemView>(optionLabels.length); // 倒计时条目列表

    public CountdownItemView selectedItem; // 当前选中的倒计时条目
    public boolean timing = false; // 正在倒计时中的状态

    public CountdownListener timerCallback = new CountdownListener() {
        @Override
        public void onCountdownUpdate(String timeText, long millSecond, boolean finished) {
        	// On finish, timing is cleared and row 0 is selected and repainted with its own label.
        	if (finished) {
        		if (timing) {
                	stopCountdown();
                }
        		
            	timing = false;
                setSelectedIndex(0);
                updateCountdown(null, 0, false);
        	} else {
        		updateCountdown(timeText, millSecond, false);
        		// 倒计时即将结束时重置计时状态
                if (millSecond <= 1) {
                	timing = false;
                }
        	}
        }
    };

    public void reset(){
    	// Re-syncs the selection and label from CountdownState; the menu view calls this after
    	// showing the menu.
    	setSelectedIndex(CountdownState.remainingSeconds);
    	updateCountdown(CountdownState.timeText, 0, false);
    }

    public void updateCountdown(String timeText, long millSecond, boolean isStart) {
        if (selectedItem != null){
        	// Chapter-end mode is stored as the short text "本章" but displayed with the full option
        	// label.
        	if ("本章".equals(timeText)){
        		selectedItem.updateItem("听完本章", true);
        	} else {
        		selectedItem.updateItem(timeText, true);
        	}
        }
        
        if (isStart) {
            timing = true;
            CountDownTimer mCountDownTimer = CountdownState.getCountDownTimer();
            // Any earlier timer is cancelled first, so a previous countdown does not keep running
            // next to the new one.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // 启动倒计时任务
            TtsCountdownTimer mTtsCountDownTimer = CountdownState.startTimer(millSecond);
            mTtsCountDownTimer.listener = timerCallback;
            mTtsCountDownTimer.start();
        }
    }

    public void stopCountdown() {
        CountDownTimer mCountDownTimer = CountdownState.getCountDownTimer();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        timing = false;
        // Index 0 is the off option; selectedItem itself is not switched here, and the empty text
        // makes it show its title.
        CountdownState.remainingSeconds = 0;
        updateCountdown("", 0, false);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < optionLabels.length; i++) {
            CountdownItemView item = itemViews.get(i);
            if (v == item) {
                selectedItem = item;
                // The running timer is cancelled for every choice, so choosing off or chapter end
                // also stops it.
                cancelTimer();
                CountdownState.remainingSeconds = i;
                if (i==0||i==1) {
	                updateCountdown(null, 0, false);
	                CountdownState.setTimeText(i == 1 ? "本章" : null);
                } else {
                	String timeText = ChapterSourceStrings.buildTimeLabel(new StringBuilder(), optionMinutes[i], ":00");
                	// For the 15-minute row (i = 2) this starts a timer of 15 * 60 * 1000 = 900000
                	// ms.
                	updateCountdown(timeText, optionMinutes[i] * 60 * 1000, true);
                }

                // 根据当前播放状态触发对应的播放操作
                if (!VoicePlayerPresenter.getInstance().canShowMenu()) {
                    if (ReaderPlayer.getInstance().playState == PlayState.STOP) {
                    	VoicePlayerPresenter.getInstance().startVoiceFromCurrent();
                    } else if (ReaderPlayer.getInstance().playState == PlayState.STOP_WITH_CHAPTER_END) {
                    	VoicePlayerPresenter.getInstance().playNextChapter();
                    }  else if (ReaderPlayer.getInstance().playState == PlayState.PAUSE) {
                    	VoicePlayerPresenter.getInstance().startPlay();
                    }
                }
                
                TtsReaderTracker.getInstance().reportTimerChoice(String.valueOf(i));
            } else {
                // Every other row is shown unselected with its title.
                item.updateItem(null, false);
            }
        }
    }

    public final void cancelTimer() {
        // Unlike stopCountdown, this leaves the stored index and the row text unchanged.
        if (CountdownState.countDownTimer != null) {
            CountdownState.countDownTimer.cancel();
        }
        timing = false;
    }

    public CountdownView(Context context) {
        this(context, null, 0);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);

        // 添加倒计时item
        for (int i = 0; i < optionLabels.length; i++) {
            String label = optionLabels[i];

            CountdownItemView item = new CountdownItemView(getContext());
            item.setTitle(label);

            if (i == CountdownState.remainingSeconds) {
                // CountdownState.remainingSeconds暂存的是选中item的index
                item.updateItem(CountdownState.getTimeText(), true);
                selectedItem = item;
            } else {
                item.updateItem(null, false);
            }
            item.setOnClickListener(this);

            itemViews.add(item);
            addView(item);
        }

        // 已选定时选项时，重新绑定倒计时回调
        if (CountdownState.remainingSeconds > 1) {
            TtsCountdownTimer mTtsCountDownTimer = CountdownState.startTimer(0);
            if (mTtsCountDownTimer != null) {
                mTtsCountDownTimer.listener = timerCallback;
            }
        }
    }

    /**
     * 记录并切换选中的倒计时条目
     */
    public void setSelectedIndex(int selectedItemIndex) {
        CountdownState.remainingSeconds = selectedItemIndex;

        // An out-of-range index is still stored but leaves selectedItem unchanged; otherwise the
        // old row is cleared to its title before the switch.
        if (itemViews != null && itemViews.size() > selectedItemIndex) {
            if (selectedItem != null) {
                selectedItem.updateItem("", false);
            }
            selectedItem = itemViews.get(selectedItemIndex);
        }
    }
}
