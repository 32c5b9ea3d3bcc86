/*
 * Callback for fling gestures, given both motion events and velocities.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.view.MotionEvent;

/**
 * 滑动监听
 */
public interface OnFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
