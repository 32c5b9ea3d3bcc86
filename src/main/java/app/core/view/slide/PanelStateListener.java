package app.core.view.slide;

/**
 * called when slide state change
 */
public interface PanelStateListener {
    /**
     * onSlidingStateChanged
     *
     * @param isSliding 是否正在滑动
     */
    void onSlidingStateChanged(boolean isSliding);
}
