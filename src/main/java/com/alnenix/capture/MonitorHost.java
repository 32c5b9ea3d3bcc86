package com.alnenix.capture;

/**
 * A running try-task monitor, as the service holding it sees it.
 */
public interface MonitorHost {

    /** Stops the second ticks and the time-out countdown. */
    void stopTimers();
}
