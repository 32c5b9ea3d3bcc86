/*
 * Keeps the listening countdown as static state shared by every caller: startTimer swaps in a new
 * TtsCountdownTimer, whose ticks feed setTimeText, which builds the label shown as the player
 * title.
 */
package app.novel.reader.tts.player.core.menu.countdown;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import app.reader.playback.ReaderPlayer;
import app.tone.callback.ToneViewCallback;

public abstract class CountdownState {

    public static CountdownMenuView countdownMenuView;
    public static TtsCountdownTimer countDownTimer;
    public static int remainingSeconds = 0;
    public static String timeText;
    public static String displayText;

    /**
     * The raw text is kept even when the label falls back, so getTimeText still returns it; the
     * title is pushed to the player only while no book is open and a callback exists.
     */
    public static void setTimeText(String text) {
        timeText = text;
        // without a running countdown the plain "定时" label is shown
        if (remainingSeconds <= 0 || TextUtils.isEmpty(text)) {
            displayText = "定时";
        } else {
            displayText = text;
        }

        if (ReaderPlayer.getInstance().isBookOpen) {
            return;
        }
        ToneViewCallback callback = ReaderPlayer.getInstance().player;
        if (callback != null) {
            callback.setTitle(displayText);
        }

    }

    /**
     * Zero or less keeps the current timer, which may be null. Otherwise the old timer is
     * cancelled first so two never tick at once, and the new one is returned without being
     * started.
     */
    public static TtsCountdownTimer startTimer(long duration) {
        if (duration <= 0){
            return countDownTimer;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new TtsCountdownTimer(duration);
        return countDownTimer;
    }

    public static String getTimeText() {
        return timeText;
    }

    public static TtsCountdownTimer getCountDownTimer() {
        return countDownTimer;
    }
}
