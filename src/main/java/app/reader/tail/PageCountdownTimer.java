package app.reader.tail;

import android.os.CountDownTimer;

/**
 * A variant of {@link android.os.CountDownTimer} that also
 * provides the current seconds left via a listener.
 */
public class PageCountdownTimer extends CountDownTimer {

    public ValueListener listener;
    public boolean finished = true;
    public int position;
    /**
     * Constructs a CountDownTimer object for countdown
     * @param duration the number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     */
    public PageCountdownTimer(long duration, int position) {
        // Ticks every 1000 ms, so listeners get about one update per second.
        super(duration, 1000L);
        this.position = position;
    }

    @Override
    public void onFinish() {
        finished = true;
        if (null != listener) listener.onValueChanged(position);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // finished starts true and turns false only on a tick with time left; onFinish sets it
        // back.
        if (millisUntilFinished > 0) finished = false;
        // Integer division truncates, so 2999 ms left reports 2 seconds.
        int seconds = (int) (millisUntilFinished / 1000);
        if (null != listener) listener.onRangeChanged(position, seconds);
    }

}
