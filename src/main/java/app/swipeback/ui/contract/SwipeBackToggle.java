package app.swipeback.ui.contract;

/**
 * Whether a swipe-back page currently slides: turning it off drops the helper that keeps the
 * window translucent.
 */
public interface SwipeBackToggle {
    void setSwipeActive(boolean active);

    boolean isSwipeActive();
}
