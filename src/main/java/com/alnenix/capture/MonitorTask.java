package com.alnenix.capture;

import android.content.Context;

import org.json.JSONObject;

import java.util.Timer;

/**
 * Counts down a try task (use the app named packageName for duration seconds). Each second
 * (AppMonitorTask) takes one off the time left, adds one to the time used and, with enabled,
 * keeps the record "mzq_task_try_recode" (taskId, addTime, taskTime, totalTime) so that a new
 * monitor for the same task within a minute goes on from there. The host's float is told every
 * tick and when the time is up.
 */
public class MonitorTask implements MonitorHost {

    public static final String RECORD_KEY = "mzq_task_try_recode";

    public final HostCallback host;
    public Context context;
    /** Whether the record is kept (the service's "tryReocde" extra). */
    public boolean enabled = true;
    /** Seconds left. */
    public int duration;
    /** Seconds used so far. */
    public int totalTime;
    /** The task id. */
    public String name;
    public String packageName;
    /** Time-out of the whole monitor in ms; 0 for none. */
    public long intervalMillis;
    public Timer timer;
    public UnbindCountdownTimer countDownTimer;

    public MonitorTask(HostCallback host) {
        this.host = host;
    }

    /** One second of the timer. */
    public synchronized void tick() {
        if (duration > 0) {
            duration--;
            totalTime++;
        }
        if (enabled) {
            saveRecord();
        }
        host.postUpdateFloatText(duration);
        if (duration <= 0) {
            host.postRefreshFloat();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public void saveRecord() {
        if (context == null || !DeviceHelper.isValidString(name)) {
            return;
        }
        try {
            JSONObject record = new JSONObject();
            record.put("taskId", name);
            record.put("addTime", System.currentTimeMillis());
            record.put("taskTime", duration);
            record.put("totalTime", totalTime);
            SpStorage.putString(context, RECORD_KEY, record.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
