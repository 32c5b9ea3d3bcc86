package com.alnenix.capture;

import java.util.TimerTask;

/**
 * The try-task monitor's second tick.
 */
public class AppMonitorTask extends TimerTask {

    public final MonitorTask task;

    public AppMonitorTask(MonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.tick();
    }
}
