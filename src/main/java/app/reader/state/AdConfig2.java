package app.reader.state;

import java.util.ArrayList;

import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.page.PageDirection;
import app.reader.page.PageView;
import app.reader.ui.FlickMode;
import app.reader.ui.ReaderController;
import novel.reader.page.data.chapter.ChapterData;

/**
 * 书的文字视图（RenderThread）与它的状态：章节模型（PageModelList）、当前与前后几页（按 PageDirection 的序号存放）、
 * 翻页设置（横向、动画、速度、手指滑动方式），以及章首/章尾广告的等待状态。阅读时长按秒累计在
 * 静态的 totalReadSeconds / baseReadTime 里，跨章节与重开阅读器保留。
 */
public abstract class AdConfig2 extends RenderThread implements ReaderPageHost {
    /** 一个可读写的设置项。 */
    public static class Option<T> {
        private T value;

        public Option(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    /** 本次阅读前已累计的阅读秒数。 */
    public static long totalReadSeconds;
    public static long baseReadTime;

    /** 章节模型；pageModel、pageModels、modelList、pageModelList 是同一个。 */
    public PageModelList pageModel;
    public PageModelList pageModels;
    public PageModelList modelList;
    public PageModelList pageModelList;
    /** 强制重新加载的标记所在的模型。 */
    public PageModelList adbFlag;

    /** 当前页（book、currentChapter 指向它）。 */
    public ReaderPage book;
    public ReaderPage currentChapter;
    public PageContent bookInfo;
    public PageContent chapters;
    public String bookId;

    public final Option<Boolean> horizontalOption = new Option<Boolean>(true);
    public final Option<Boolean> horizontal = horizontalOption;
    public final Option<Integer> animationOption = new Option<Integer>(1);
    public final Option<Integer> animationSpeed = new Option<Integer>(7);
    public final Option<FlickMode> fingerScrolling = new Option<FlickMode>(null);

    private final ReaderPage[] pages = new ReaderPage[PageDirection.values().length];
    private final ArrayList<ReaderPage> laidOut = new ArrayList<ReaderPage>();
    private int layoutHeight;
    private boolean brightness;
    public boolean pendingAd;
    public boolean loadingAd;
    public boolean preAd;
    public boolean pending;
    /** 当前章的位置（章节序号与位置串），恢复阅读进度时用。 */
    public int positionChapter = -1;
    public String position;

    public AdConfig2(ReaderController controller) {
        super(controller);
    }

    /** 点击区域的宽：阅读视图的宽。 */
    public int getLimit() {
        PageView view = controller == null ? null : controller.getPageView();
        return view instanceof android.view.View ? ((android.view.View) view).getWidth() : offScreenSize(true);
    }

    /** 没有阅读视图时（轻阅读页离屏排版一章）：排版环境所在屏幕的宽或高；排版环境没给 Context（后台预排）时用系统屏幕。 */
    private int offScreenSize(boolean width) {
        if (chapterContext == null) {
            return 0;
        }
        android.util.DisplayMetrics metrics = (chapterContext.context != null ? chapterContext.context.getResources()
                : android.content.res.Resources.getSystem()).getDisplayMetrics();
        return width ? metrics.widthPixels : metrics.heightPixels;
    }

    /** 点击区域的高：阅读视图的高。 */
    public int getPosition() {
        PageView view = controller == null ? null : controller.getPageView();
        return view instanceof android.view.View ? ((android.view.View) view).getHeight() : offScreenSize(false);
    }

    public void setModel(PageModelList model) {
        pageModel = model;
        pageModels = model;
        modelList = model;
        pageModelList = model;
        adbFlag = model;
        updateChapterData();
    }

    /** 这个状态的主人已不在（没有可显示的视图）时为 true，延后的刷新就不做了。 */
    public static boolean resolveActivity(AdConfig2 config) {
        return config == null || config.getPageView() == null;
    }

    public PageView getPageView() {
        return controller == null ? null : controller.getPageView();
    }

    public AdConfig2 getReaderConfig() {
        return this;
    }

    public String getBookId() {
        return bookId;
    }

    public ReaderPage getPage(PageDirection position) {
        ReaderPage page = pages[position.ordinal()];
        // 当前页是在视图还没有大小时排的（书在后台读完时视图还没量好，页上没有行）：视图有了大小后，要时从它的
        // 起点光标重排，与画它时（hitTest）一样。
        if (page != null && position == PageDirection.current && page.state == PageState.Ready
                && page.layouts.isEmpty() && getLimit() > 0 && getPosition() > 0) {
            layoutPage(page, page.startCursor, page.endCursor);
        }
        // 下一页在要时才排：从当前页的末尾排起。
        if (page == null && position == PageDirection.next) {
            page = nextOf(pages[PageDirection.current.ordinal()]);
            pages[position.ordinal()] = page;
        }
        return page;
    }

    /** 接在 current 后面的一页，从它的末尾排起；current 还没有行、或书已排完时为 null。 */
    private ReaderPage nextOf(ReaderPage current) {
        if (current == null || current.layouts.isEmpty()) {
            return null;
        }
        AdLayoutState from = new AdLayoutState(current.endCursor);
        int chapterIndex = current.chapterIndex;
        if (from.isEnd() && !from.moveToNextParagraph()) {
            // The chapter ends with this page: the next page is the next chapter's first, once
            // its text is in the page list.
            from = pageModelList == null ? null
                    : pageModelList.resolveTextRange(chapterIndex + 1, PageModelList.formatPosition(0, 0, 0));
            if (from == null) {
                return null;
            }
            chapterIndex++;
        }
        ReaderPage page = new ReaderPage();
        page.chapterIndex = chapterIndex;
        page.startCursor.copyFrom(from);
        layoutPage(page, page.startCursor, page.endCursor);
        page.state = PageState.Ready;
        return page.layouts.isEmpty() ? null : page;
    }

    public void setPage(PageDirection position, ReaderPage page) {
        pages[position.ordinal()] = page;
        if (position == PageDirection.current) {
            // 换了当前页，原来排好的下一页不再接着它。
            pages[PageDirection.next.ordinal()] = null;
            book = page;
            currentChapter = page;
            updateChapterData();
        }
    }

    /**
     * A turn has ended (the widget calls this after shifting its page bitmaps): the page in that
     * direction becomes the current one and the page left keeps its place behind it.
     */
    @Override
    public void setDirection(PageDirection direction) {
        super.setDirection(direction);
        setPageDirection(PageDirection.current);
        if (direction != PageDirection.next && direction != PageDirection.previous) {
            return;
        }
        ReaderPage to = getPage(direction);
        if (to == null) {
            return;
        }
        ReaderPage left = getCurrentPage();
        setPage(PageDirection.current, to);
        boolean forward = direction == PageDirection.next;
        pages[(forward ? PageDirection.previous : PageDirection.next).ordinal()] = left;
        pages[(forward ? PageDirection.next : PageDirection.previous).ordinal()] = null;
    }

    /** 正在显示的那一页。 */
    @Override
    public ReaderPage getPageInfo() {
        return getCurrentPage();
    }

    public ReaderPage getCurrentPage() {
        return getPage(PageDirection.current);
    }

    public ReaderPage getReaderPage() {
        return getCurrentPage();
    }

    @Override
    public int indexOf(PageDirection direction) {
        ReaderPage page = getPage(direction);
        return page == null ? -1 : page.chapterIndex;
    }

    public ReaderPage getActivePage() {
        ReaderPage page = getPage(pageDirection);
        return page != null ? page : getCurrentPage();
    }

    /** 离屏排版一章时的绘制环境（reset 换上）。 */
    public base.reader.model.view.context.ChapterContext chapterContext;

    /**
     * 开始离屏排版一章前调用：换上这一章的绘制环境，丢掉之前排好的页，随后的 addPage/layoutPage 从头算起。
     * 只改排版状态，不刷新视图（分页在后台线程进行）。
     */
    public void reset(base.reader.model.view.context.ChapterContext context) {
        chapterContext = context;
        laidOut.clear();
    }

    /** 排好版的页依次加入（一屏一页）。 */
    public void addPage(ReaderPage page) {
        laidOut.add(page);
    }

    /** 那个方向上有页可翻。 */
    @Override
    public boolean canScrollTo(PageDirection direction) {
        ReaderPage page = getPage(direction);
        return page != null && page.state != PageState.Empty;
    }

    public boolean hasNext() {
        return canScrollTo(PageDirection.next);
    }

    public boolean hasEndComment() {
        ReaderPage next = getPage(PageDirection.next);
        return next != null && next.isEndComment();
    }

    public boolean isPending() {
        return pending;
    }

    /** 已打开：有了页模型。 */
    public boolean isOpened() {
        return pageModel != null;
    }

    public boolean isPendingAd() {
        return pendingAd;
    }

    public boolean isLoadingAd() {
        return loadingAd;
    }

    public boolean isPreAd() {
        return preAd;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int height) {
        this.layoutHeight = height;
    }

    /**
     * 正文区的上边：上页边再留 15（滑动翻页 SlideAnimation2 的正文带），页眉条（章名）画在它上面；滚动模式的页图
     * 裁到它加文字高度为止。
     */
    public int getLayoutOffset() {
        return controller.topMargin.get() + 15;
    }

    /** 正文区的下边：下页边再留 15，页脚（时间、进度）画在它下面。 */
    public int getLayoutBottom() {
        return getPosition() - getBottomPadding() - controller.bottomMarginOption.get() - 15;
    }

    public void setBrightness(boolean first) {
        this.brightness = first;
    }

    public void updatePosition(int chapterIndex, String position) {
        this.positionChapter = chapterIndex;
        this.position = position;
    }

    /** 模型已失效（没有模型）。 */
    public boolean isInvalid() {
        return pageModel == null;
    }

    /** 模型被标记为要强制重新加载。 */
    public boolean isReloadNeeded() {
        return adbFlag != null && adbFlag.forcedReload;
    }

    /**
     * 从 start 起把词一行行排进这一页的正文区（左右页边各再留 15，上下在 getLayoutOffset 与 getLayoutBottom 之间），
     * 排到页满为止（段尾另起一行接下一段）：每行是一个 PageLayoutInfo，end 停在页上最后一个词之后。视图还没有大小时
     * end 与 start 相同、页上没有行。
     */
    public void layoutPage(ReaderPage page, AdLayoutState start, AdLayoutState end) {
        end.copyFrom(start);
        page.layouts.clear();
        int width = getLimit() - controller.leftMargin.get() - controller.rightMargin.get() - 30;
        int height = getLayoutBottom() - getLayoutOffset();
        int line = getLineHeight() > 0 ? getLineHeight() : 48;
        if (width <= 0 || height <= 0) {
            addPage(page);
            return;
        }
        android.text.TextPaint paint = new android.text.TextPaint();
        paint.setTextSize(line / 1.5f);
        int used = 0;
        // 段尾换行，接着排下一段，直到页满或书的最后一段排完。
        while (used + line <= height && (!end.isEnd() || end.moveToNextParagraph())) {
            int lineStart = end.offset;
            StringBuilder text = new StringBuilder();
            float x = 0;
            while (!end.isEnd()) {
                float w = paint.measureText(end.getWord());
                if (x > 0 && x + w > width) {
                    break;
                }
                x += w;
                text.append(end.getWord());
                end.moveToNextWord();
            }
            PageLayoutInfo info = new PageLayoutInfo(end.group, lineStart, line, 0);
            info.text = text.toString();
            page.layouts.add(info);
            used += line;
        }
        addPage(page);
    }

    /**
     * 给画布 context 排出并画出 direction 方向上的那一页（还没排过时从它的起点光标排起），记下这块画布，
     * 返回这一页的条目：起止光标、章序号、位置与章名。那个方向上没有页时返回 null。
     */
    @Override
    public app.cache2.TextEntry layoutPage(app.reader.view.PageCanvas context, PageDirection direction) {
        return hitTest(context, getPage(direction));
    }

    /**
     * 给画布 context 排出并画出已拿在手里的这一页 page（还没排过时从它的起点光标排起），返回它的条目；page
     * 为 null 时返回 null。
     */
    @Override
    public app.cache2.TextEntry hitTest(app.reader.view.PageCanvas context, ReaderPage page) {
        drawContext = context;
        if (page == null) {
            return null;
        }
        if (page.layouts.isEmpty()) {
            layoutPage(page, page.startCursor, page.endCursor);
        }
        paintPage(context, page);
        app.cache2.TextEntry entry = new app.cache2.TextEntry(page.startCursor, page.chapterIndex, page.position);
        entry.span = page.endCursor;
        entry.state = page.state;
        entry.name = pageModel == null ? null : pageModel.getChapterName(page.chapterIndex);
        return entry;
    }

    /** 把排好的页画到画布上：先铺主题的底色，再用正文颜色在正文区里一行行写字，字号与排版时一样。 */
    private void paintPage(app.reader.view.PageCanvas context, ReaderPage page) {
        if (context == null) {
            return;
        }
        context.clearWithColor(getHighlightColor().getColor());
        app.reader.color.ReaderColor color = new app.reader.color.ReaderColor(getMarkColor(TextMarkInfo.EMPTY).getColor());
        context.applyColor(color, color.alpha);
        int x = controller.leftMargin.get() + 15;
        int y = getLayoutOffset();
        for (PageLayoutInfo line : page.layouts) {
            context.prepareLayer(null, (int) (line.loadCount / 1.5f), false, false, false, false);
            y += line.loadCount;
            context.drawText(x, y - line.loadCount / 4, line.text);
            y += line.extraCount;
        }
    }

    /** 丢掉排好的页重新排版；clear 为 true 时连前后页一起丢。 */
    public void refresh(boolean clear) {
        laidOut.clear();
        ReaderPage current = pages[PageDirection.current.ordinal()];
        if (current != null) {
            current.layouts.clear();
        }
        if (clear) {
            for (int i = 0; i < pages.length; i++) {
                if (i != PageDirection.current.ordinal()) {
                    pages[i] = null;
                }
            }
        }
        refreshView();
    }

    public void refreshView() {
        updateChapterData();
        PageView view = getPageView();
        if (view instanceof android.view.View) {
            ((android.view.View) view).postInvalidate();
        }
    }

    /** 当前页所在章的数据（目录、加载状态记录）；没有章节模型时为 null。 */
    public ChapterData chapterData;

    private void updateChapterData() {
        chapterData = pageModel == null ? null : new ChapterData(pageModel, getCurrentPage());
    }

    /** 当前页所在章在章节模型里的加载状态。 */
    private ChapterStatus currentChapterStatus() {
        ReaderPage page = getCurrentPage();
        return pageModel == null || page == null ? ChapterStatus.EMPTY : pageModel.getSegmentText(page.chapterIndex);
    }

    /** 当前章要购买后才能读。 */
    public boolean isUnpaid() {
        ReaderPage page = getCurrentPage();
        return (page != null && page.state == PageState.Failed_Pay) || currentChapterStatus() == ChapterStatus.FAILED_PAY_ERROR;
    }

    /** 当前章要登录后才能读。 */
    public boolean needsLogin() {
        ReaderPage page = getCurrentPage();
        return (page != null && page.state == PageState.Failed_Login) || currentChapterStatus() == ChapterStatus.FAILED_LOGIN_ERROR;
    }

    /** 当前页还没有内容：章节正在载入。 */
    public boolean isLoading() {
        ReaderPage page = getCurrentPage();
        return page == null || page.state == PageState.Preparing || page.state == PageState.LOADING_TOP
                || page.state == PageState.LOADING_BOTTOM || currentChapterStatus() == ChapterStatus.PREPARING;
    }

    /** 当前章出错（内容有误、已下架或只有简介），要显示章节错误页。 */
    public boolean hasChapterError() {
        ReaderPage page = getCurrentPage();
        return (page != null && (page.state == PageState.Failed_Data || page.state == PageState.UNSHELVE))
                || currentChapterStatus() == ChapterStatus.FAILED_INTRODUCE_ERROR;
    }

    /** 错误页按钮的左、下边距：重试/加载刷新按钮、换源按钮、报错按钮各一对。 */
    public int retryType;
    public int retryMessage;
    public int primaryAction;
    public int secondaryAction;
    public int errorCode;
    public int errorDetail;
    /** 夜间主题下余额不足时显示的提示；为 null 时用空串。 */
    public String darkModeMessage = "";
    /** 余额不足：买当前章时余额不够。 */
    public boolean balanceInsufficient;
    /** 已提示过当前章要付费，点击重试时再查一次。 */
    public boolean payRequested;

    public boolean isBalanceInsufficient() {
        return balanceInsufficient && isUnpaid();
    }

    /** 当前章要付费：记下已提示，等用户付费后再查。 */
    public void onPayRequired() {
        payRequested = true;
    }

    /** 付费后重新检查当前章：清掉提示标记并刷新章节状态。 */
    public void checkPayment() {
        if (payRequested) {
            payRequested = false;
            balanceInsufficient = false;
        }
        refreshView();
    }
}
