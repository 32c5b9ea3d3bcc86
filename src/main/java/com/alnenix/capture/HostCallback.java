package com.alnenix.capture;

/**
 * What a try-task monitor tells the service showing its float: the seconds left, and that the
 * time is up (the float then offers the way back to the app). Called from the timer thread.
 */
public interface HostCallback {

    void postRefreshFloat();

    void postUpdateFloatText(int mTime);
}
