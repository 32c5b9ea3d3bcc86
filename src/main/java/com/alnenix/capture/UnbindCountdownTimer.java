package com.alnenix.capture;

import android.os.CountDownTimer;

/**
 * The try-task monitor's time-out: when it runs out the monitor stops counting, whatever time is
 * left.
 */
public class UnbindCountdownTimer extends CountDownTimer {

    public final MonitorTask task;

    public UnbindCountdownTimer(MonitorTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        task.stopTimers();
    }
}
