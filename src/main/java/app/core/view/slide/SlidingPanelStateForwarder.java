/*
 * Handles a sliding-state change by making the panel's window translucent while sliding, then
 * passing the same flag to the layout's callback if it has one.
 */
package app.core.view.slide;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;

/**
 * forward panel state change
 */
public class SlidingPanelStateForwarder implements PanelStateListener {
    public final NovelCustomNovelSlidingPanelLayout panelLayout;

    public SlidingPanelStateForwarder(NovelCustomNovelSlidingPanelLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    @Override
    public void onSlidingStateChanged(boolean isSliding) {
        this.panelLayout.setWindowTranslucent(isSliding);
        if (NovelCustomNovelSlidingPanelLayout.getCallback(panelLayout) != null) {
            NovelCustomNovelSlidingPanelLayout.getCallback(panelLayout).onSlidingStateChanged(isSliding);
        }
    }
}
