/*
 * Counts a listening duration down in one-second steps, turning each tick into "mm:ss" text that
 * goes both to CountdownState and to an optional listener.
 */
package app.novel.reader.tts.player.core.menu.countdown;

import android.os.CountDownTimer;


import app.reader.playback.VoicePlayerPresenter;
import app.common.util.text.ChapterSourceStrings;

public class TtsCountdownTimer extends CountDownTimer {
    public CountdownListener listener;

    public TtsCountdownTimer(long duration) {
        super(duration, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder. For example, 125000 ms gives 125 seconds, so
        // minute is 2 and secondNum is 5, and each part gets a leading zero because it is below
        // 10.
        long seconds = millisUntilFinished / 1000;
        int minute = (int) seconds / 60;
        String min = minute < 10 ? ChapterSourceStrings.joinParts("", "0") : "";
        min += minute + ":";
        int secondNum = (int) seconds % 60;
        String sec = secondNum < 10 ? ChapterSourceStrings.joinParts(min, "0") : min;
        sec += secondNum;
        CountdownState.setTimeText(sec);
        if (listener != null) {
            listener.onCountdownUpdate(sec, seconds, false);
        }
    }

    @Override
    public void onFinish() {
        // Remaining seconds are cleared before setTimeText(null) runs, so the label falls back to
        // the plain one.
        CountdownState.remainingSeconds = 0;
        if (listener != null) {
            listener.onCountdownUpdate(null, 0, true);
        }
        VoicePlayerPresenter.getInstance().onNetworkError();
        CountdownState.setTimeText(null);
    }
}
