/*
 * Handles picking the "stop at end of chapter" option in the speech timer panel. If the timer is
 * not disabled, it sends a timer-option event and starts a timer keyed by that option's string. It
 * then updates the selection and views, closes the panel and reports a statistic.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.tail.TtsPreferences;

public class SpeechTimerClickListener implements View.OnClickListener {
    public final SpeechControlMenuView view;

    public SpeechTimerClickListener(SpeechControlMenuView view) {
        this.view = view;
    }

    public void onClick(View v) {
        if (!SpeechControlMenuView.isTimerDisabled(this.view)) {
            // The localized option text serves both as the event payload and as the timer's id.
            String id = this.view.getResources().getString(R.string.bdreader_count_down_chapter_finish);
            SpeechControlMenuView.sendTimerEvent(this.view, ReaderEvent.EVENT_TTS_TIMER_OPTION, new String[]{id});
            TtsPreferences.configCount = 5;
            // The earlier timer selection is cleared before the chapter option is set checked.
            SpeechControlMenuView.clearTimerSelection(this.view);
            // A duration of 0 is passed because this option is keyed by the id string and not by a
            // time span.
            this.view.startTimer(id, 0L, false);
            SpeechControlMenuView.setChapterTimerChecked(this.view, true);
            SpeechControlMenuView.refreshTimerViews(this.view);
            SpeechControlMenuView.dismissTimerPanel(this.view);
            SpeechControlMenuView.reportStat(this.view, "timingchapter_tts");
        }
    }
}
