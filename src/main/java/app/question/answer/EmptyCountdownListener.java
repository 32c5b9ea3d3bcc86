/*
 * A countdown listener that ignores every tick and the finish event.
 */
package app.question.answer;

import app.countdown.CountDownListener;

public class EmptyCountdownListener implements CountDownListener {
    @Override
    public void onTick(int secondsLeft) {

    }

    @Override
    public void onFinish() {

    }
}
