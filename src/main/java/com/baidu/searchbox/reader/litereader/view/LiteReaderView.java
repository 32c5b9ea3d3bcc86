package com.baidu.searchbox.reader.litereader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import java.util.concurrent.CopyOnWriteArrayList;

import app.cache2.ChapterDirectory;
import app.cache2.PageModelList;
import app.reader.bridge.PositionHolder;
import app.reader.chapterlist.ErrorPageView;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.litereader.adapter.ChapterLoadCallback;
import app.reader.litereader.adapter.ChapterLoadCallback2;
import app.reader.litereader.adapter.ChapterJumpCallback;
import app.reader.litereader.adapter.ClearHintTask;
import app.reader.litereader.adapter.ContentUpdateTask;
import app.reader.litereader.adapter.EndlessScrollListener;
import app.reader.litereader.adapter.ErrorPageRetryHandler;
import app.reader.litereader.adapter.HideLoadingTask;
import app.reader.litereader.adapter.HideViewRunnable;
import app.reader.litereader.adapter.LiteReaderRcvAdapter;
import app.reader.litereader.adapter.LoadEvent;
import app.reader.litereader.adapter.PageScrollListener;
import app.reader.litereader.adapter.PageScrollListener2;
import app.reader.litereader.adapter.PageVisibilityListener;
import app.reader.litereader.adapter.ReaderDataCallback;
import app.reader.litereader.adapter.ReaderFooterShowTask;
import app.reader.litereader.adapter.ReaderLoadingRunnable;
import app.reader.litereader.adapter.ReaderScrollListener;
import app.reader.litereader.adapter.ReaderTouchListener;
import app.reader.litereader.adapter.TimingLog;
import app.reader.litereader.adapter.ViewRemovalRunnable;
import app.reader.litereader.util.CounterHolder;
import app.novel.reader.util.NovelUtils;
import app.reader.menu.ReaderLoadingView;
import app.reader.state.ReaderPage;
import reader.engine.page.ChapterPagesCallback;

/**
 * 网页小说的轻阅读视图：章节页放在竖向滚动的 RecyclerView 里，上下滑到头时加载前后章节，
 * 顶部显示当前章节标题，底部显示章节名；加载中、出错页和点按翻页都由它管理。
 */
public class LiteReaderView extends FrameLayout {

    // 滚动和上报时间由所有阅读视图共用
    public static long lastScrollTime;
    public static long lastReportTime;

    /** 宿主页面收到的阅读回调（由页面实现）。 */
    public interface ReaderCallback {
    }

    /** 宿主页面收到的滚动回调（由页面实现）。 */
    public interface ScrollCallback {
    }

    /** 宿主页面提供的显示信息（由页面实现）。 */
    public interface DisplayInfo {
    }

    /** 跳章结果。 */
    public interface ChapterJumpListener {
        void onSuccess(int fromIdx, int toIdx);

        void onError(int code, String msg);
    }

    /** 适配器插入广告页后的通知。 */
    public interface ReaderAdapterListener {
        void onAdPagesFilled();
    }

    /** 数据变化与布局不一致时不让列表崩溃的线性布局管理器。 */
    public static class LinearLayoutManagerSafe extends LinearLayoutManager {
        public LinearLayoutManagerSafe(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LiteReaderRcvAdapter adapter;
    public EndlessScrollListener endlessScrollListener;
    public FrameLayout listContainer;
    public RelativeLayout loadingContainer;
    public ReaderLoadingView loadingView;
    public ErrorPageView errorPageView;
    public TextView titleView;
    public TextView chapterNameView;
    public TextView hintTextView;
    public TextView chapterTextView;
    public View footerView;

    public ReaderCallback chapterCallback;
    public ScrollCallback activityListener;

    public ReaderPage currentPage;
    public ReaderPage currentChapter;
    public int chapterIndex;
    public int failedChapterIndex = -1;
    public boolean chapterMode;

    public boolean loading;
    public boolean loadingNext;
    public volatile boolean loadingDown;
    public volatile boolean loadingUp;
    public volatile long lastLoadDownTime;
    public volatile long lastLoadUpTime;
    public boolean topLoadDone;
    public boolean loadingShown;
    public boolean scrollLocked;

    // 触摸记录：0 按下，1 抬起，2 移动
    public int touchState = -1;
    public int lastTouchState = -1;
    public float touchDownX;
    public float touchDownY;
    public float moveDeltaX;
    public float moveDeltaY;
    public int moveCount;
    public float lastMoveDistance;
    public float maxMoveDistance;
    public int holdFlag;
    public boolean pendingScroll;
    public CounterHolder counter;
    public PositionHolder positionHolder = new PositionHolder();
    public final ReadPosition readPosition = new ReadPosition();
    public final PageIndicator pageIndicator = new PageIndicator();

    /** 章内页序号：标题换到另一章时回到第 0 页。 */
    public static class PageIndicator {
        public int currentIndex;

        public void setCurrentIndex(int index) {
            this.currentIndex = index;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }
    }

    /** 重新排版前记下的阅读位置：列表里的第几页，和这一页顶端已滚出屏幕的像素。 */
    public static class ReadPosition {
        public int pageIndex;
        public int adbFlag;
    }

    public LiteReaderView(Context context) {
        this(context, null);
    }

    public LiteReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        init(context);
    }

    public final void init(Context context) {
        listContainer = new FrameLayout(context);
        addView(listContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManagerSafe(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiteReaderRcvAdapter();
        adapter.listener = new ErrorPageRetryHandler(this);
        adapter.readerListener = new AdPagesFilledListener(this);
        recyclerView.setAdapter(adapter);
        listContainer.addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setSingleLine(true);
        titleView.setPadding(36, 12, 36, 12);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        chapterNameView = new TextView(context);
        chapterNameView.setTextSize(12);
        chapterNameView.setSingleLine(true);
        chapterNameView.setPadding(36, 12, 36, 12);
        footerView = chapterNameView;
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        hintTextView = new TextView(context);
        hintTextView.setTextColor(Color.WHITE);
        hintTextView.setBackgroundColor(Color.parseColor("#99000000"));
        hintTextView.setPadding(24, 12, 24, 12);
        hintTextView.setVisibility(View.GONE);
        addView(hintTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        chapterTextView = new TextView(context);
        chapterTextView.setTextSize(12);
        addView(chapterTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        loadingContainer = new RelativeLayout(context);
        loadingContainer.setId(R.id.layoutLoadingContainer);
        loadingContainer.setVisibility(View.GONE);
        addView(loadingContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        PageScrollListener2 endless = new PageScrollListener2(this, false);
        endlessScrollListener = endless;
        recyclerView.addOnScrollListener(endless);
        recyclerView.addOnScrollListener(new PageScrollListener(this));
        recyclerView.addOnScrollListener(new ReaderScrollListener(this));
        recyclerView.addOnScrollListener(new PageVisibilityListener(this, recyclerView));
        recyclerView.setOnTouchListener(new ReaderTouchListener(this));
    }

    // ---- 页面设置 ----

    public void setChapterCallback(ReaderCallback callback) {
        this.chapterCallback = callback;
    }

    public void setActivityListener(ScrollCallback listener) {
        this.activityListener = listener;
    }

    // ---- 加载中 ----

    /** 显示加载中。 */
    public void showLoading() {
        post(new ReaderLoadingRunnable(this));
    }

    public void showLoadingView() {
        showLoading();
    }

    /** 收起加载中。 */
    public void dismissLoading() {
        post(new HideLoadingTask(this));
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** 一章加载结束（成功或失败）。 */
    public static void finishLoad(LiteReaderView view) {
        view.loading = false;
        view.loadingNext = false;
    }

    public static void markLoadFinished(LiteReaderView view) {
        finishLoad(view);
    }

    /** 上下加载结束后收起加载中。 */
    public void refreshLoadingState() {
        loading = false;
        loadingDown = false;
        loadingUp = false;
        dismissLoading();
        post(new ViewRemovalRunnable(this));
    }

    // ---- 章节加载 ----

    /**
     * 加载一章并分页：type 0 是打开或重试，1 是向下加载下一章，2 是向上加载上一章，3 是出错页重试。
     */
    public static void loadChapterPages(LiteReaderView view, int chapterIndex, ChapterPagesCallback callback, int type, String extra) {
        view.loading = true;
        TimingLog.logStart("loadPiratedChapter");
        ReaderBookRepository.getInstance().loadPiratedChapter(chapterIndex,
                new ChapterLoadCallback(view, chapterIndex, new ChapterLoadCallback2(view, callback, type, chapterIndex)),
                type, extra);
    }

    public static void loadChapterData(LiteReaderView view, int chapterIndex, ChapterPagesCallback callback, int type, String extra) {
        loadChapterPages(view, chapterIndex, callback, type, extra);
    }

    /** 加载第 chapterIndex 章；没给回调时交给阅读视图的默认回调。type 同 loadChapterPages。 */
    public void loadChapter(int chapterIndex, int type, ChapterPagesCallback callback, String extra) {
        loadChapterPages(this, chapterIndex, callback != null ? callback : new ReaderDataCallback(this, null), type, extra);
    }

    /** 出错页上点重试：重新加载出错的那一章（没有记下时是当前章）。 */
    public static void reloadChapterData(LiteReaderView view) {
        int index = view.failedChapterIndex >= 0 ? view.failedChapterIndex : view.getCurrentChapterIndex();
        if (view.errorPageView != null) {
            view.errorPageView.setVisibility(View.GONE);
        }
        view.showLoading();
        loadChapterPages(view, Math.max(index, 0), new ReaderDataCallback(view, null), 0, null);
    }

    /** 出错页上点"重试本章"：重新加载出错的那一章。 */
    public void retryLoad() {
        reloadChapterData(this);
    }

    /** 出错页的重试交给阅读视图自己。 */
    public static LiteReaderView getReaderController(LiteReaderView view) {
        return view;
    }

    /** 加载中超时后重新加载。 */
    public void reloadContent() {
        reloadChapterData(this);
    }

    public static LiteReaderView getLiteReaderView(LiteReaderView view) {
        return view;
    }

    public static void showBottomLoading(LiteReaderView view) {
        view.adapter.updateBottomLoading(LoadEvent.add);
        view.loadingShown = true;
    }

    public static boolean isLoadingShown(LiteReaderView view) {
        return view.loadingShown;
    }

    public static void setLoadingShown(LiteReaderView view, boolean shown) {
        view.loadingShown = shown;
    }

    public static void showTopLoading(LiteReaderView view) {
        view.topLoadDone = false;
        view.adapter.updateTopLoading(LoadEvent.add);
    }

    public static LiteReaderRcvAdapter getPageLoader(LiteReaderView view) {
        return view.adapter;
    }

    // ---- 章节与内容 ----

    /** 一章加载成功：记下章节，收起出错页，刷新标题。 */
    public void onChapterLoaded(int index) {
        chapterIndex = index;
        failedChapterIndex = -1;
        if (errorPageView != null) {
            errorPageView.setVisibility(View.GONE);
        }
        post(new ContentUpdateTask(this, index));
    }

    public void refreshContent() {
        adapter.notifyDataSetChanged();
        post(new ContentUpdateTask(this, -1));
    }

    public static void refreshView(LiteReaderView view) {
        view.refreshContent();
    }

    public void layoutContent() {
        recyclerView.requestLayout();
        listContainer.requestLayout();
    }

    public int getCurrentChapterIndex() {
        if (currentPage != null && currentPage.chapterIndex >= 0) {
            return currentPage.chapterIndex;
        }
        return chapterIndex;
    }

    public int currentChapterIndex() {
        return getCurrentChapterIndex();
    }

    public int getChapterCatalog() {
        return getCurrentChapterIndex();
    }

    public ReaderPage getCurrentPage() {
        return currentPage;
    }

    /** 列表里的页出现在屏幕上：换了章节就刷新标题。 */
    public static void onPageVisible(LiteReaderView view, ReaderPage page) {
        if (page == null || page.chapterIndex < 0) {
            return;
        }
        ReaderPage old = view.currentPage;
        view.currentPage = page;
        view.currentChapter = page;
        view.chapterIndex = page.chapterIndex;
        if (old == null || old.chapterIndex != page.chapterIndex) {
            view.post(new ContentUpdateTask(view, -1));
        }
    }

    public boolean isChapterLoaded() {
        return !loading && adapter.items != null && adapter.items.size() != 0;
    }

    /** 列表最后一页是不是目录里的最后一章。 */
    public boolean isLastChapter() {
        CopyOnWriteArrayList<ReaderPage> items = adapter.items;
        if (items == null || items.size() == 0) {
            return false;
        }
        PageModelList pageModels = ReaderBookRepository.getInstance().readerData;
        if (pageModels == null) {
            return true;
        }
        ChapterDirectory directory = pageModels.directory;
        return directory == null || items.get(items.size() - 1).chapterIndex >= directory.chapters.size() - 1;
    }

    public static boolean hasPreviousChapter(LiteReaderView view) {
        CopyOnWriteArrayList<ReaderPage> items = view.adapter.items;
        return items != null && items.size() != 0 && items.get(0).chapterIndex > 0;
    }

    public void showNoMoreContent() {
        showHint(getResources().getString(R.string.novel_lite_reader_no_more));
    }

    public final void showHint(String text) {
        hintTextView.setText(text);
        hintTextView.setVisibility(View.VISIBLE);
        postDelayed(new ClearHintTask(this), 2000L);
        postDelayed(new HideViewRunnable(this), 2000L);
    }

    /** 滑动时收起浮层提示。 */
    public void hideOverlay() {
        if (hintTextView.getVisibility() == View.VISIBLE) {
            post(new HideViewRunnable(this));
        }
    }

    // ---- 出错页 ----

    public final int errorMode() {
        return ErrorPageView.ERROR_STATE_SUB_MODE;
    }

    public void showErrorPage() {
        int state = isNetworkConnected(this) ? ErrorPageView.ERROR_STATE_CHAPTER_LOST : ErrorPageView.ERROR_STATE_NETWORK_LOST;
        post(new ReaderFooterShowTask(this, state | errorMode()));
    }

    public void showChapterError(int index) {
        failedChapterIndex = index;
        showErrorPage();
    }

    public static void showChapterUnavailable(LiteReaderView view, int index) {
        view.failedChapterIndex = index;
        view.post(new ReaderFooterShowTask(view, ErrorPageView.ERROR_STATE_CHAPTER_UNDER_SHELF_AND_QUERY | view.errorMode()));
    }

    public static void showInvalidBook(LiteReaderView view, int index) {
        view.failedChapterIndex = index;
        view.post(new ReaderFooterShowTask(view, ErrorPageView.ERROR_STATE_BOOK_LOST | view.errorMode()));
    }

    public static void showLoadError(LiteReaderView view, int errorCode, int index) {
        view.showChapterError(index);
    }

    public static boolean isNetworkConnected(LiteReaderView view) {
        ConnectivityManager manager = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- 跳转 ----

    public void scrollToPage(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < adapter.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(pageIndex, 0);
        }
    }

    public static void jumpToChapter(LiteReaderView view, int position) {
        view.scrollToPage(position);
    }

    /**
     * 跳到第 chapterIndex 章（position 是章内位置串，跳过去从这一章的第一页读起）：这一章已在列表里、且
     * reload 为 0 时滚过去；否则清空列表从这一章重新加载（type、extra 同 loadChapterPages，type 4 先清排版缓存，
     * 这时 reload 也是 4）。跳章结果交给 listener。
     */
    public void showMenuItem(int chapterIndex, String position, ChapterJumpListener listener, int type, String extra, int reload) {
        int from = getCurrentChapterIndex();
        if (chapterIndex < 0) {
            if (listener != null) {
                listener.onError(-1, "chapterIndex < 0");
            }
            return;
        }
        int page = -1;
        for (int i = 0; adapter.items != null && i < adapter.items.size(); i++) {
            if (adapter.items.get(i).chapterIndex == chapterIndex) {
                page = i;
                break;
            }
        }
        if (reload == 0 && page >= 0) {
            scrollToPage(page);
            if (listener != null) {
                listener.onSuccess(from, chapterIndex);
            }
            return;
        }
        adapter.setItems(null);
        this.chapterIndex = chapterIndex;
        showLoading();
        loadChapterPages(this, chapterIndex,
                new ReaderDataCallback(this, new ChapterJumpCallback(this, from, chapterIndex, listener)), type, extra);
    }

    public void gotoChapter(int chapterIndex, String position, ChapterJumpListener listener, int type, String extra, int reload) {
        showMenuItem(chapterIndex, position, listener, type, extra, reload);
    }

    /** 滚到第 pageIndex 页，这一页顶端滚出屏幕 offset 像素。 */
    public static void requestPage(LiteReaderView view, int pageIndex, int offset) {
        if (pageIndex >= 0 && pageIndex < view.adapter.getItemCount()) {
            view.layoutManager.scrollToPositionWithOffset(pageIndex, -offset);
        }
    }

    public static ReadPosition getReaderState(LiteReaderView view) {
        return view.readPosition;
    }

    /** 章节页脚的链接被点：打开它的地址（网页地址在小说网页里打开，其余当 scheme）。 */
    public static void onActionClick(LiteReaderView view, String url, int chapterIndex) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NovelUtils.openUrl(url);
    }

    // ---- 点按翻页 ----

    /** 抬手时按位置翻页：上三分之一向上翻，下三分之一向下翻，中间交给页面（呼出菜单）。 */
    public static void handleMotionEvent(LiteReaderView view, int height, MotionEvent event) {
        if (height <= 0) {
            return;
        }
        float y = event.getY();
        int distance = height * 4 / 5;
        if (y < height / 3f) {
            view.recyclerView.smoothScrollBy(0, -distance);
        } else if (y > height * 2 / 3f) {
            view.recyclerView.smoothScrollBy(0, distance);
        } else {
            view.performClick();
        }
    }

    /** 回书架离开阅读页时 on 为 false：屏幕不再保持常亮。 */
    public void keepScreenOn(boolean on) {
        setKeepScreenOn(on);
    }

    public static void handleTargetTouch(LiteReaderView view, int height, MotionEvent event) {
        handleMotionEvent(view, height, event);
    }

    public static void setTouchAction(LiteReaderView view, int action) {
        view.touchState = action;
        if (action == MotionEvent.ACTION_DOWN) {
            view.moveCount = 0;
            view.lastMoveDistance = 0;
            view.maxMoveDistance = 0;
        }
    }

    public static int getTouchState(LiteReaderView view) {
        return view.touchState;
    }

    public static void recordTouchState(LiteReaderView view, int state) {
        view.lastTouchState = state;
    }

    public static void resetPendingScroll(LiteReaderView view) {
        view.pendingScroll = false;
    }

    public static void setMoveDeltaX(LiteReaderView view, float delta) {
        view.moveDeltaX = delta;
        view.moveCount++;
    }

    public static void setMoveDeltaY(LiteReaderView view, float delta) {
        view.moveDeltaY = delta;
        view.lastMoveDistance = delta;
        view.maxMoveDistance = Math.max(view.maxMoveDistance, delta);
    }

    public static void setHoldFlag(LiteReaderView view, int flag) {
        view.holdFlag = flag;
    }

    // ---- 供回调和任务读写的字段 ----

    public static LiteReaderRcvAdapter getAdapter(LiteReaderView view) {
        return view.adapter;
    }

    public static LiteReaderRcvAdapter getReaderAdapter(LiteReaderView view) {
        return view.adapter;
    }

    public static LiteReaderRcvAdapter getRcvAdapter(LiteReaderView view) {
        return view.adapter;
    }

    public static LinearLayoutManager access$000(LiteReaderView view) {
        return view.layoutManager;
    }

    public static RecyclerView getRecyclerView(LiteReaderView view) {
        return view.recyclerView;
    }

    public static View getListContainer(LiteReaderView view) {
        return view.listContainer;
    }

    public static Activity getActivity(LiteReaderView view) {
        return view.activity;
    }

    public static Activity getHostActivity(LiteReaderView view) {
        return view.activity;
    }

    public static TextView getTitleView(LiteReaderView view) {
        return view.titleView;
    }

    public static TextView getChapterNameView(LiteReaderView view) {
        return view.chapterNameView;
    }

    public static View getFooterView(LiteReaderView view) {
        return view.footerView;
    }

    public static TextView getHintTextView(LiteReaderView view) {
        return view.hintTextView;
    }

    public static View getHintView(LiteReaderView view) {
        return view.hintTextView;
    }

    public static TextView getChapterTextView(LiteReaderView view) {
        return view.chapterTextView;
    }

    public static ErrorPageView getErrorPageView(LiteReaderView view) {
        return view.errorPageView;
    }

    public static void setErrorPageView(LiteReaderView view, ErrorPageView errorPageView) {
        view.errorPageView = errorPageView;
    }

    public static ReaderLoadingView getLoadingView(LiteReaderView view) {
        return view.loadingView;
    }

    public static ReaderLoadingView getLoadingCallback(LiteReaderView view) {
        return view.loadingView;
    }

    public static void setLoadingView(LiteReaderView view, ReaderLoadingView loadingView) {
        view.loadingView = loadingView;
    }

    public static ReaderCallback getChapterCallback(LiteReaderView view) {
        return view.chapterCallback;
    }

    public static ScrollCallback getActivityListener(LiteReaderView view) {
        return view.activityListener;
    }

    public static ReaderPage getCurrentPage(LiteReaderView view) {
        return view.currentPage;
    }

    public static void setCurrentPage(LiteReaderView view, ReaderPage page) {
        view.currentPage = page;
    }

    public static ReaderPage getCurrentChapter(LiteReaderView view) {
        return view.currentChapter;
    }

    public static int getChapterIndex(LiteReaderView view) {
        return view.chapterIndex;
    }

    public static boolean isChapterMode(LiteReaderView view) {
        return view.chapterMode;
    }

    public static void setLoading(LiteReaderView view, boolean loading) {
        view.loading = loading;
    }

    public static void setLoadingNext(LiteReaderView view, boolean loading) {
        view.loadingNext = loading;
    }

    public static void setFailedChapterIndex(LiteReaderView view, int index) {
        view.failedChapterIndex = index;
    }

    public static boolean isLoadingDown(LiteReaderView view) {
        return view.loadingDown;
    }

    public static void setLoadingDown(LiteReaderView view, boolean loading) {
        view.loadingDown = loading;
    }

    public static boolean isLoadingUp(LiteReaderView view) {
        return view.loadingUp;
    }

    public static void setLoadingUp(LiteReaderView view, boolean loading) {
        view.loadingUp = loading;
    }

    public static long getLastLoadDownTime(LiteReaderView view) {
        return view.lastLoadDownTime;
    }

    public static void setLastLoadMoreTime(LiteReaderView view, long time) {
        view.lastLoadDownTime = time;
    }

    public static long getLastLoadUpTime(LiteReaderView view) {
        return view.lastLoadUpTime;
    }

    public static void setLastLoadUpTime(LiteReaderView view, long time) {
        view.lastLoadUpTime = time;
    }

    public static boolean hasTopLoading(LiteReaderView view) {
        return view.adapter.topLoadingItem != null;
    }

    public static void setTopLoadDone(LiteReaderView view, boolean done) {
        view.topLoadDone = done;
    }

    public static boolean isScrollLocked(LiteReaderView view) {
        return view.scrollLocked;
    }

    public static float getTouchDownX(LiteReaderView view) {
        return view.touchDownX;
    }

    public static void setTouchDownX(LiteReaderView view, float x) {
        view.touchDownX = x;
    }

    public static float getTouchDownY(LiteReaderView view) {
        return view.touchDownY;
    }

    public static void setTouchDownY(LiteReaderView view, float y) {
        view.touchDownY = y;
    }

    public static int getMoveCount(LiteReaderView view) {
        return view.moveCount;
    }

    public static float getLastMoveDistance(LiteReaderView view) {
        return view.lastMoveDistance;
    }

    public static float getMaxMoveDistance(LiteReaderView view) {
        return view.maxMoveDistance;
    }

    /** 列表高度记在这个计数盒里（为 0 表示还没量过）。 */
    public static void setCounter(LiteReaderView view, CounterHolder counter) {
        view.counter = counter;
    }

    public static CounterHolder getHeightInfo(LiteReaderView view) {
        return view.counter;
    }

    public static CounterHolder getScrollState(LiteReaderView view) {
        return view.counter;
    }

    public static CounterHolder getTouchTarget(LiteReaderView view) {
        return view.counter;
    }

    public static PageIndicator getPageIndicator(LiteReaderView view) {
        return view.pageIndicator;
    }

    public static PositionHolder getPositionHolder(LiteReaderView view) {
        return view.positionHolder;
    }
}
