package app.slide.panel;

import com.baidu.searchbox.novel.common.ui.bdview.slide.CustomSlidingPanelLayout;

/**
 * @describe Slide event listener
 */
public class NestedSlideListener implements SlideListener {
    public final CustomSlidingPanelLayout panel;

    public NestedSlideListener(CustomSlidingPanelLayout panel) {
        this.panel = panel;
    }

    /**
     * Applies the flag to this panel, then to its nested listener, which must be a
     * NestedSlideListener; this repeats down the chain until a panel has none.
     */
    public void setSlideEnabled(boolean enabled) {
        panel.setSlideable(enabled);

        // Forward the flag to the nested listener, if any
        if (CustomSlidingPanelLayout.getPanelListener(panel) != null) {
            ((NestedSlideListener) CustomSlidingPanelLayout.getPanelListener(panel)).setSlideEnabled(enabled);
        }
    }
}
