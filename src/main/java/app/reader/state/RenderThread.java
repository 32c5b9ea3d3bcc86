package app.reader.state;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.book.book.app.FooterArea;
import app.book.book.app.HeaderArea;
import app.reader.menu.SpeechPanelController;
import app.reader.page.PageDirection;
import app.reader.ui.ProgressHintPanel;
import app.reader.ui.ReaderController;
import app.render.theme.ThemeColor;

/**
 * 阅读视图所显示的"视图"：阅读视图把触摸（单击、双击、滑动、快速滑动）交给它，按它的滚动条、
 * 上下留白与行高排布，并问它某个方向能否翻页。书打开时它就是书的文字视图（AdConfig2，其下的
 * GestureHandler 给出各项设置与手势的处理）。
 */
public abstract class RenderThread {
    public final ReaderController controller;
    /** 上一次翻页的方向，以及正在准备的方向。 */
    public PageDirection direction = PageDirection.current;
    public PageDirection pageDirection = PageDirection.current;
    public boolean visible = true;
    public boolean scrollbarVisible;
    public int bottomPadding;
    public int offsetY;
    public int lineHeight;

    public RenderThread(ReaderController controller) {
        this.controller = controller;
    }

    /** 页眉、页脚两条，高度取一行；朗读时页底的信息条。 */
    public HeaderArea header;
    public FooterArea footer;
    public SpeechPanelController panel;

    public HeaderArea getHeader() {
        if (header == null) {
            header = new HeaderArea(Math.max(lineHeight, 1), bottomPadding);
        }
        return header;
    }

    public FooterArea getFooter() {
        if (footer == null) {
            footer = new FooterArea(Math.max(lineHeight, 1), bottomPadding);
        }
        return footer;
    }

    public SpeechPanelController getPanel() {
        return panel;
    }

    /** 那个方向上的页所在章的序号；没有排好的页时为 -1（书的文字视图 AdConfig2 给出实际的章）。 */
    public int indexOf(PageDirection direction) {
        return -1;
    }

    /** 页底信息条与页面底边的间距。 */
    public int getGap() {
        return bottomPadding;
    }

    /** 那个方向上的页已备好，可以翻过去。 */
    public boolean isPageReady(PageDirection direction) {
        return isReadyToScroll(direction);
    }

    // ---- 手势（由文字视图处理） ----

    public abstract boolean onScroll(int x, int y);

    public abstract boolean onScrollRelease(int x, int y);

    public abstract boolean onFlingStart(int x, int y, boolean unlimited);

    public abstract boolean onSingleTap(int x, int y);

    public abstract boolean onDoubleTap(int x, int y);

    public abstract boolean onDown(int x, int y);

    public abstract boolean canScroll();

    public abstract int getViewHeight();

    public abstract ProgressHintPanel getGestureDetector();

    public abstract int getPageCount();

    public abstract int getScrollDistance();

    public abstract int getScrollRange();

    public abstract ZLFile getBookFile();

    public abstract int getTapInterval();

    public abstract ThemeColor getHighlightColor();

    public abstract ThemeColor getMarkColor(TextMarkInfo type);

    /** 那个方向上有页可以翻。 */
    public abstract boolean canScrollTo(PageDirection direction);

    /**
     * The canvas the last page was laid out for: the widget's bitmap canvas (a PageDrawContext)
     * once it has drawn a page; null before that.
     */
    public app.reader.view.PageCanvas drawContext;

    /**
     * Lays out the page in the given direction, draws it on context and returns its entry (the
     * start and end of its text), or null when there is no page there.
     */
    public abstract app.cache2.TextEntry layoutPage(app.reader.view.PageCanvas context, PageDirection direction);

    /** Lays out and draws the given page (not one found by direction) on the canvas and returns its entry. */
    public abstract app.cache2.TextEntry hitTest(app.reader.view.PageCanvas context, ReaderPage page);

    /**
     * Lays the page out off screen on the canvas of a chapter being paged and returns its entry;
     * the view's own draw context is kept.
     */
    public app.cache2.TextEntry getTextEntry(base.reader.model.view.context.ChapterContext context, ReaderPage page) {
        app.reader.view.PageCanvas saved = drawContext;
        try {
            if (context == null || context.canvas == null) {
                return hitTest(saved, page);
            }
            android.graphics.Canvas canvas = context.canvas;
            return hitTest(new app.reader.view.PageDrawContext(canvas, canvas.getWidth(), canvas.getHeight(), 0,
                    canvas.getWidth(), canvas.getHeight(), 0, 0, context.context), page);
        } finally {
            drawContext = saved;
        }
    }

    /** 单击。 */
    public boolean onTap(int x, int y) {
        return onSingleTap(x, y);
    }

    /** 进度提示面板。 */
    public ProgressHintPanel getHintPanel() {
        return getGestureDetector();
    }

    // ---- 排布 ----

    /** 阅读器与视图都在：可以画。 */
    public boolean canRender() {
        return controller != null && visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean needsScrollbar() {
        return scrollbarVisible;
    }

    public boolean hasVerticalScrollbar() {
        return scrollbarVisible;
    }

    public boolean isScrollbarVisible() {
        return scrollbarVisible;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    // ---- 翻页 ----

    /** 那个方向的页已排好、可以滚过去。 */
    public boolean isReadyToScroll(PageDirection direction) {
        return canScrollTo(direction);
    }

    /** 点在哪个方向上能翻：当前页总可点，前后页要有页。 */
    public boolean isTappable(PageDirection direction) {
        return direction == null || direction == PageDirection.current || canScrollTo(direction);
    }

    /** 试着往 direction 翻一页：能翻就记下正在准备的方向。 */
    public boolean tryTurnPage(PageDirection direction) {
        if (!canScrollTo(direction)) {
            return false;
        }
        // The turn starts: its direction is the one being prepared; setDirection ends it.
        setPageDirection(direction);
        return true;
    }

    public void setDirection(PageDirection direction) {
        this.direction = direction;
    }

    public void setPageDirection(PageDirection direction) {
        this.pageDirection = direction;
    }
}
