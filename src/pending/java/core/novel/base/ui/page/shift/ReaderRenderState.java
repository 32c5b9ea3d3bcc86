package core.novel.base.ui.page.shift;

/**
 * Render state of the reading page shared with the in-page ad: while needsRefresh is set, the ad
 * bitmap is drawn again the next time it is asked for (the page's look or size changed).
 */
public final class ReaderRenderState {
    public static volatile boolean needsRefresh;

    private ReaderRenderState() {
    }
}
