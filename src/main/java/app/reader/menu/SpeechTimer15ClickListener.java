/*
 * Sets the speech sleep timer from the 15-minute option. It reports the chosen option, resets the
 * timer state and starts a countdown built from the minutes string. It then enables and redraws
 * the timer view, closes the timer panel and logs the choice.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.tail.TtsPreferences;

/**
 * Click listener for the 15 minute speech timer option.
 */
public class SpeechTimer15ClickListener implements View.OnClickListener {

    public final SpeechControlMenuView speechMenu;

    public SpeechTimer15ClickListener(SpeechControlMenuView speechMenu) {
        this.speechMenu = speechMenu;
    }

    @Override
    public void onClick(View v) {
        String minutes = speechMenu.getResources().getString(R.string.bdreader_count_down_time15);
        SpeechControlMenuView.sendTimerEvent(speechMenu, ReaderEvent.EVENT_TTS_TIMER_OPTION,
                new String[]{minutes});
        TtsPreferences.configCount = 1;
        SpeechControlMenuView.resetTimerState(speechMenu);

        String timerText = AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.formatTime(minutes, ":00");
        // The minutes resource must be a plain integer, or parseInt throws. With 15, the duration
        // is 15 * 60 * 1000 = 900000 ms.
        int durationMs = Integer.parseInt(minutes) * 60 * 1000;
        speechMenu.startTimer(timerText, durationMs, true);

        SpeechControlMenuView.setTimerEnabled(speechMenu, true);
        SpeechControlMenuView.updateTimerView(speechMenu);
        SpeechControlMenuView.hideTimerPanel(speechMenu);

        SpeechControlMenuView.logTimerEvent(speechMenu, "timing15_tts");
    }
}
