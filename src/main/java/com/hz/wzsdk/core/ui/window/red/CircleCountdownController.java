/*
 * Runs a circular progress bar as a repeating countdown. start() begins a round of totalMillis,
 * each 100 ms tick sets the bar to the time left, and the finish zeroes the bar, counts the round
 * and tells the listener. pause() stops the timer but keeps remainingMillis, which resume() uses
 * to build a new timer. reset() clears remainingMillis, so a later resume() does nothing.
 */
package com.hz.wzsdk.core.ui.window.red;

import android.os.CountDownTimer;
import android.util.Log;

import com.hz.wzsdk.common.widget.CircleProgressBar;

public class CircleCountdownController {
    private CircleProgressBar progressBar;
    private CountDownTimer timer;
    private long remainingMillis;
    private long totalMillis;
    private boolean running;
    private CountdownListener listener;
    /**
     * Counts finished rounds; onStart gets round + 1, the round that is starting.
     */
    public int round = 0;
    public boolean enabled = true;

    public interface CountdownListener {
        void onStart(int round);
        void onFinish(int round);
    }

    public CircleCountdownController(long totalMillis, CircleProgressBar progressBar, CountdownListener listener) {
        this.progressBar = progressBar;
        this.listener = listener;
        this.totalMillis = totalMillis;
    }
    private void finishRound(){
        remainingMillis = 0L;
        // Incremented before onFinish, so the listener gets the same number onStart gave for this
        // round.
        round++;
        running = false;
        progressBar.setProgress(0L);
        if(listener != null){
            listener.onFinish(round);
        }
    }

    private void createTimer(long totalMillis) {
        // A CountDownTimer's length is set when it is built, so each start or resume builds a new
        // one.
        timer = new CountDownTimer(totalMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(millisUntilFinished);
            }
            @Override
            public void onFinish() {
                Log.e("TAG", "mCircleControl createCountDownTimer: onFinish");
                finishRound();
            }
        };
    }

    private void updateProgress(long millisUntilFinished) {
        running = true;
        remainingMillis = millisUntilFinished;
        progressBar.setProgress(millisUntilFinished);
    }


    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        progressBar.setProgress(0L);
        remainingMillis = 0L;
        running = false;
    }

    public void resume() {
        // Only a paused, unfinished round passes this. With totalMillis 10000 paused at 4200, a
        // 4200 ms timer runs against a total of 10000, so the bar continues from where it stopped.
        if (!running && remainingMillis > 0L) {
            running = true;
            progressBar.setTotalProgress(totalMillis);
            progressBar.setProgress(remainingMillis);
            createTimer(remainingMillis);
            timer.start();
        }
    }
    public void start() {
        Log.e("TAG", "mCircleControl onStart: ");
        if(!enabled){
            progressBar.setProgress(0L);
            return;
        }
        // Stops a second timer from running over the current one.
        if (running) {
            return;
        }
        running = true;
        progressBar.setTotalProgress(totalMillis);
        progressBar.setProgress(0L);
        remainingMillis = totalMillis;
        createTimer(remainingMillis);
        timer.start();
        if(listener != null){
            listener.onStart(round + 1);
        }
    }
    public void pause() {
        running = false;
        Log.e("TAG", "mCircleControl onPause: ");
        if (timer != null) {
            timer.cancel();
        }
    }

}
