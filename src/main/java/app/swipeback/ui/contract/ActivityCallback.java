package app.swipeback.ui.contract;

/**
 * What a swipe-back page lets its owner set up: whether sliding back is allowed, the transition
 * animations, and turning a translucent window opaque again.
 */
public interface ActivityCallback {
    void setSwipeAllowed(boolean swipeAllowed);

    void setTransitionAnimations(int enterAnim, int exitAnim, int finishEnterAnim, int finishExitAnim);

    void resetPendingAnimations();

    void ensureSlidingHelper();

    void convertFromTranslucent();
}
