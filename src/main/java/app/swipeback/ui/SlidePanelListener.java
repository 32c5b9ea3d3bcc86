/*
 * Drives swipe-to-go-back from a sliding pane: it fades the activity's shadow view and forwards
 * each event to the activity's two optional callbacks. It also shifts content through
 * updateSlidePosition and finishes the activity without animation once the panel closes.
 */
package app.swipeback.ui;

import android.view.View;

import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

public class SlidePanelListener implements NovelSlidingPaneLayout.PanelSlideListener {
    public final SwipeBackActivity host;
    public final int width;

    public SlidePanelListener(SwipeBackActivity activity, int width) {
        this.host = activity;
        this.width = width;
    }

    public void onPanelSlide(View view, float slideOffset) {
        View shadow = host.slidingHelper.shadowView;
        if (shadow != null) {
            // Alpha falls as the panel slides; offsets above 1 are clamped to 0 instead of going
            // negative.
            float alpha = 1.0F - slideOffset;
            shadow.setAlpha(alpha < 0.0F ? 0.0F : alpha);
        }

        if (host.slideCallback != null) {
            ((SlidePanelListener) host.slideCallback).onPanelSlide(view, slideOffset);
        }

        if (host.swipeCallback != null) {
            ((SlidePanelListener) host.swipeCallback).onPanelSlide(view, slideOffset);
        }

        // The position runs from minus a quarter of the width up to 0; with width 1080, offset 0.5
        // gives 0.5*270-270 = -135.
        host.updateSlidePosition((slideOffset * (float) (this.width >> 2) - (float) (this.width >> 2)));
    }

    public void onPanelClosed(View panel) {
        if (host.slideCallback != null) {
            ((SlidePanelListener) host.slideCallback).onPanelClosed(panel);
        }

        if (host.swipeCallback != null) {
            ((SlidePanelListener) host.swipeCallback).onPanelClosed(panel);
        }

        host.updateSlidePosition(0.0F);

        NovelSlidingPaneLayout layout = host.slidingHelper.slidingPaneLayout;
        if (layout != null) {
            // Detaching the listener first stops further slide events from reaching an activity
            // that is finishing.
            layout.setPanelSlideListener(null);
        }

        this.host.finish();
        // Passing 0 for both animations keeps a second transition from playing after the swipe.
        this.host.overridePendingTransition(0, 0);
    }

    public void onPanelOpened(View panel) {
        if (host.slideCallback != null) {
            ((SlidePanelListener) host.slideCallback).onPanelOpened(panel);
        }

        if (host.swipeCallback != null) {
            ((SlidePanelListener) host.swipeCallback).onPanelOpened(panel);
        }

        host.updateSlidePosition(0.0F);
    }
}
