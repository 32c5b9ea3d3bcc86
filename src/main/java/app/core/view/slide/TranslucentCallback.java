package app.core.view.slide;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;

/**
 * Result of turning the page's window translucent for a swipe-back: the outcome is passed on to
 * the panel's own state listener, if one is set.
 */
public class TranslucentCallback implements PanelStateListener {
    public final NovelCustomNovelSlidingPanelLayout layout;

    public TranslucentCallback(NovelCustomNovelSlidingPanelLayout layout) {
        this.layout = layout;
    }

    /** Called when the conversion could not be attempted; same as a reported outcome. */
    public void onResult(boolean translucent) {
        onSlidingStateChanged(translucent);
    }

    @Override
    public void onSlidingStateChanged(boolean isSliding) {
        PanelStateListener listener = NovelCustomNovelSlidingPanelLayout.getCallback(layout);
        if (listener != null) {
            listener.onSlidingStateChanged(isSliding);
        }
    }
}
