/*
 * Turns raw touch events into drag, fling and scale callbacks on an OnGestureListener.
 * onTouchEvent passes each event first to a platform ScaleGestureDetector for pinch steps, then to
 * processTouchEvent, which follows one active pointer for drags and samples velocity for flings.
 * Several pieces of state carry over between events: the active pointer id and index, the last
 * touch position, the dragging flag, and a VelocityTracker that lives from ACTION_DOWN until UP or
 * CANCEL. isScaling and isDragging expose the current gesture state to the caller.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 触摸手势处理类
 */
class TouchGestureDetector {
    /**
     * Marks that no pointer is being tracked; Android pointer ids are never negative.
     */
    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Pointer indexes can shift between events while ids stay fixed, so this is recomputed from
     * activePointerId at the end of every processTouchEvent.
     */
    private int activePointerIndex = 0;
    private final ScaleGestureDetector scaleDetector;
    private OnGestureListener listener;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * How far, in pixels, a pointer must move from its last recorded position before movement
     * counts as a drag; ViewConfiguration scales it for screen density.
     */
    private final float touchSlop;
    /**
     * Fling threshold in pixels per second, from ViewConfiguration.
     */
    private final float minimumVelocity;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    TouchGestureDetector(Context context, OnGestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            // Holds the previous focus point so each onScale can report how far the focus moved.
            // onScaleBegin resets it, so the first step reports zero shift.
            private float lastFocusX = 0F;
            private float lastFocusY = 0F;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false leaves the step unconsumed, so the detector measures its next
                // factor against the same earlier span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                // Negative factors are dropped without updating the stored focus.
                if (scaleFactor >= 0) {
                    listener.onScale(scaleFactor,
                            detector.getFocusX(), detector.getFocusY(),
                            detector.getFocusX() - lastFocusX,
                            detector.getFocusY() - lastFocusY);
                    lastFocusX = detector.getFocusX();
                    lastFocusY = detector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * If the stored index is invalid for this event, for example -1 after findPointerIndex missed,
     * the call throws and the first pointer's coordinate is used instead.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    private boolean processTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture tracks the first pointer and gets a fresh velocity tracker seeded
                // with the down event.
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                // Example: with touchSlop 8, a move of dx 6 and dy 6 is sqrt(72), about 8.49,
                // which is at least 8, so dragging starts. It then stays true until the next DOWN.
                if (!dragging) {
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    // The last position only advances while dragging, so small moves add up until
                    // the slop is crossed. The move that crosses it is reported in full.
                    lastTouchX = x;
                    lastTouchY = y;

                    // Velocity is sampled only from dragging moves.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                // A fling is considered only if the gesture became a drag.
                if (dragging) {
                    if (velocityTracker != null) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // Units of 1000 make the velocities pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity reaches minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
                            // Example with minimumVelocity 50: vX -30 and vY 120 give a max of
                            // 120, so a fling fires. The velocities are negated, so a leftward
                            // swipe reports a positive velocityX.
                            listener.onFling(lastTouchX, lastTouchY, -vX,
                                    -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Restarting from the new pointer's position keeps the next move from
                    // producing a jump.
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
        }

        // After UP or CANCEL there is no active id, so this resolves pointer id 0 instead.
        activePointerIndex = ev
                .findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId
                        : 0);
        return true;
    }

    /**
     * Return true if the user is scaling a view.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Handle touch event
     *
     * @param ev MotionEvent
     * @return boolean
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees the event first, so isScaling reflects it. An
        // IllegalArgumentException from either step is swallowed, and the event is always reported
        // as consumed.
        try {
            scaleDetector.onTouchEvent(ev);
            return processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }

        return true;
    }
}
