package app.countdown;

/**
 * Receives the ticks of a CountDownTextView: onTick with the seconds left, then onFinish.
 */
public interface CountDownListener {

    void onTick(int secondsLeft);

    void onFinish();
}
