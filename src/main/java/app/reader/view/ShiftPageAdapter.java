/*
 * Feeds a list view with reader pages in a continuous-scroll mode. Chapters are loaded into a
 * working list (pageList) as ReaderPage entries kept in reading order, and snapshots of it are
 * posted to the UI thread, while getCount and getItem serve the separate pages list under
 * pageLock. loadChapter and onContentLoaded decide whether a chapter becomes text pages, a pay
 * page, an empty placeholder or a data-error page, and addPage inserts each one by chapter and
 * layout order before renderPage requests its bitmap. getView turns each page's view type into a
 * text page backed by a cached bitmap, a pay view, a loading/error view, an ad card, a book-tail
 * view or a chapter-end comment view, and sizes it. Bitmaps and their states are cached per page
 * layout, and a PageLoadThread started from the constructor in shift mode takes content requests
 * until stopWorker or release stops it.
 */
package app.reader.view;

import app.reader.stats.event.EventReporter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.novel.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.imageutil.ImageUtils2;
import app.reader.ui.BitmapDefaults;
import app.reader.ui.EmptyMarker;
import app.reader.ui.GestureHandler;
import novel.reader.core.control.NoticePlayer;
import app.reader.ui.ReaderController;
import app.reader.ui.VoicePlaybackState;
import app.reader.tts2.SpeechController;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.PageLayoutInfo;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.state.RenderThread;
import app.reader.library.ReaderLibrary;
import app.reader.performance.PerformanceTracker;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.ads.chapter.AdPageView;
import app.ads.chapter.AdShiftController;
import app.ads.chapter.AdViewCache;
import app.ads.chapter.CanvasAdController;
import app.ads.chapter.RewardVideoManager;
import app.reader.menu.ReaderCloseTask;
import app.reader.menu.ReaderHelper;
import app.reader.bridge.ReaderHolder;
import app.reader.tail.BookTailManager;
import app.reader.tail.Logger2;
import app.ads.core.NovelReportUtils;
import app.reader.event.listener.ReaderListenerRegistry;
import common.util.util.text.StringHelper;

/**
 * Two page lists coexist: pageList is mutated by the loading and ad-insertion code, and pages is
 * what the list view reads through getCount and getItem. Changes to pageList reach the UI only
 * after refreshPageList posts a snapshot of it, so code that edits pageList calls refreshPageList
 * afterwards.
 */
public class ShiftPageAdapter extends BaseAdapter implements PageLayout {
    public ShiftPageViewController readerCallback;
    /**
     * Static, so one counter is shared by every adapter instance; it counts bitmaps created by
     * renderPage since the widget's page tasks were last trimmed, and is reset to 0 once it goes
     * above 10.
     */
    public static AtomicInteger bitmapCounter = new AtomicInteger(0);
    public RelativeLayout emptyView;
    /**
     * Page size in pixels, set only by setPageSize with positive values; renderPage creates
     * bitmaps of exactly this size, and Bitmap.createBitmap rejects zero dimensions, so
     * setPageSize has to run before any page is rendered.
     */
    public int pageHeight;
    public int pageWidth;
    /**
     * Countdown handler: getLoadingView removes any pending message 1 and schedules a new one a
     * second ahead while ReaderHelper.count is 0 or more, and resetLoadingState cancels it.
     */
    public Handler handler;
    /**
     * Maps a "chapterIndex:pageIndex" key to a position in the page list; insertAdPage,
     * applyPendingJump and setJumpTarget read positions from it instead of searching the list, so
     * it has to match the list's order.
     */
    public ConcurrentHashMap<String, Integer> chapterPositionMap;
    /**
     * Working list that loading and ad insertion mutate; addPage keeps it ordered by chapter and
     * then by layout position.
     */
    public CopyOnWriteArrayList<ReaderPage> pageList;
    /**
     * List actually served to the list view by getCount and getItem; reads of it go through
     * pageLock.
     */
    public CopyOnWriteArrayList<ReaderPage> pages = new CopyOnWriteArrayList();
    public PageLoadThread workerThread;
    /**
     * Chapter the reader was on when the adapter was built; addPage compares page chapters against
     * it, and resetChapters falls back to it when called with -1.
     */
    public int currentChapterIndex;
    /**
     * Also passed by resetChapters as the position argument when that method is called with
     * chapter -1.
     */
    public String bookId;
    /**
     * Set by stopWorker even when no thread exists; startWorker clears it in shift mode, and
     * retryLoad and release act on it.
     */
    public boolean workerStopped = false;
    /**
     * Guards reads of pages and the eviction loop in recyclePages; Java monitors are reentrant, so
     * getItem and isPagesEmpty can call getCount while already holding it.
     */
    public final Object pageLock = new Object();
    /**
     * Adapter position last passed to getView; getAdView looks at the entry after it to decide
     * whether the ad closes a chapter.
     */
    public int currentPosition;
    /**
     * requestContent restarts the worker when more than 2000 ms have passed since this time; it is
     * written only through setLastLoadTimeOf.
     */
    public long lastLoadTime;
    /**
     * Whether the loading/error view has already been reported as shown since getView last reset
     * it, which keeps getLoadingView from sending its show event twice for one display.
     */
    public boolean loadingShown;
    /**
     * Render state of each page's bitmap, keyed by the page's layout object; getPageView treats a
     * page as drawn only when its entry is PageBitmapState.ready.
     */
    public ConcurrentHashMap<AdLayoutState, PageBitmapState> pageStates;
    /**
     * Rendered page bitmaps under the same layout keys as pageStates; addPage, recyclePages and
     * resetChapters remove entries from both maps together so they stay paired.
     */
    public ConcurrentHashMap<AdLayoutState, Bitmap> bitmapCache;
    /**
     * Pending jump target as a "chapter:position" key; setJumpTarget clears the map before
     * putting, so it holds at most one entry.
     */
    public ConcurrentHashMap<String, Boolean> jumpTarget;
    /**
     * Chapters that have been given a Failed_Pay placeholder page; loadChapter uses membership to
     * tell a first pay attempt from a retry.
     */
    public ConcurrentLinkedQueue<Integer> failedPayChapters;
    /**
     * Chapters that have been given a Failed_Data placeholder; markFailedData adds each chapter at
     * most once until the queue is cleared.
     */
    public ConcurrentLinkedQueue<Integer> failedDataChapters;
    /**
     * Chapters counted as loaded: loadChapter returns early for them and getPageView renders
     * neighbours only from them; refreshPageList rebuilds it from the page list and
     * onContentLoaded adds to it.
     */
    public CopyOnWriteArrayList<Integer> readyChapters;
    /**
     * Chapters tracked by addPage: an empty placeholder is accepted only while this list is empty,
     * and a chapter found here has its earlier pages replaced when its content is added again.
     */
    public CopyOnWriteArrayList<Integer> chapterIndexList;
    /**
     * Delayed task posted on the list view by getPageView; each call removes the previous one
     * first, so only the most recent bind can fire it.
     */
    public Runnable timeoutRunnable;
    /**
     * True while a text page is showing its loading layout; getView cases, getPageView and
     * getLoadingView update it.
     */
    public boolean pageLoading = true;


    /**
     * Reads the current chapter and book id from the reader delegate when a controller and
     * delegate exist, otherwise they stay 0 and null. startWorker runs last, so in shift mode a
     * worker thread exists from construction on.
     */
    public ShiftPageAdapter(ShiftPageViewController callback) {
        this.handler = new ReloadCountdownHandler(this);
        this.chapterPositionMap = new ConcurrentHashMap();
        this.pageList = new CopyOnWriteArrayList();
        this.readerCallback = callback;
        ReaderController controller = (ReaderController) ReaderHolder.instance;
        if (controller != null) {
            AdConfig2 readerDelegate = controller.getReaderDelegate();
            if (readerDelegate != null) {
                currentChapterIndex = readerDelegate.currentChapter.chapterIndex;
                bookId = readerDelegate.getBookId();
            }
        }
        this.bitmapCache = new ConcurrentHashMap();
        this.pageStates = new ConcurrentHashMap();
        this.chapterIndexList = new CopyOnWriteArrayList();
        this.failedPayChapters = new ConcurrentLinkedQueue();
        this.failedDataChapters = new ConcurrentLinkedQueue();
        this.readyChapters = new CopyOnWriteArrayList();
        this.jumpTarget = new ConcurrentHashMap();
        startWorker();
    }

    /**
     * 根据页面索引获取对应的页面视图并设置内容。
     *
     * @param position    页面的位置索引。
     * @param convertView 复用视图，如果不为 null，可以直接使用。
     * @param parent      父视图组。
     * @return 返回创建或复用的页面视图。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Resetting loadingShown on every bind lets getLoadingView report its show event again for
        // the next display of the error view.
        try {
            this.loadingShown = false;
            ReaderPage page = this.getItem(position);

            // 获取前一页和后一页的 ReaderPage 对象（如果存在）
            ReaderPage prePage = position - 1 < this.getCount() && position - 1 >= 0 ? this.getItem(position - 1) : null;
            // Neighbours are fetched so getPageView can render the previous and next bitmaps ahead
            // of time; at position 0 prePage is null and at the last position nextPage is null.
            ReaderPage nextPage = position + 1 < this.getCount() && position + 1 >= 0 ? this.getItem(position + 1) : null;
            ReaderPage[] pages = {page, prePage, nextPage};

            // 记录当前页面位置
            this.currentPosition = position;

            View view;
            int dpSize;
            // 根据页面类型创建不同的视图
            int viewType = this.getItemViewType(position);
            ReaderController readerController = (ReaderController) ReaderHolder.instance;
            switch (viewType) {
                // Types 1 and 2 are pay pages; clearing emptyView detaches the error view that
                // getLoadingView stored, so the countdown text is no longer updated on it.
                case 1:
                    emptyView = null;
                    pageLoading = false;
                    Logger2.debugWithTag("ShiftPageViewController", "pay preview show!");
                    view = this.createPayView(parent, page, viewType);
                    break;
                case 2:
                    emptyView = null;
                    pageLoading = false;
                    view = this.createPayView(parent, page, viewType);
                    break;
                // Type 3 is the pay page built with STATUS_NOT_LOGIN; when the host reports a
                // logged-in user the chapter is requested again so content can replace this page.
                case 3:
                    emptyView = null;

                    ReaderHost host = ReaderHelper.getReaderHost();
                    boolean isVisible = (host != null) ? host.isLoggedIn() : false;

                    if (isVisible) {
                        if (page != null) {
                            readerController.requestChapter(page.chapterIndex);
                        }
                    }
                    pageLoading = false;
                    view = this.createPayView(parent, page, viewType);
                    break;
                // Type 4 shows the load-failure view; getLoadingView keeps that view in emptyView
                // for countdown updates.
                case 4:
                    pageLoading = false;
                    // 显示加载失败视图
                    view = this.getLoadingView(convertView, parent, page);
                    break;
                // Type 5 is a text page whose chapter is requested again on every bind before it
                // is drawn like a normal page.
                case 5:
                    if (readerController != null && page != null) {
                        readerController.requestChapter(page.chapterIndex);
                    }
                    view = this.getPageView(convertView, parent, page, viewType, pages);
                    break;
                case 6:
                    emptyView = null;
                    view = getAdView(convertView, parent, page);
                    break;
                case 7:
                    emptyView = null;
                    view = getEndView(convertView, parent, page);
                    break;
                // The comment view is null when there is no controller, book or host; a blank View
                // is returned then, without the sizing below.
                case 8:
                    emptyView = null;
                    view = getCommentView(convertView, parent, page);
                    if (view == null) {
                        View emptyView = new View(parent.getContext());
                        return emptyView;
                    }
                    break;
                default:
                    view = this.getPageView(convertView, parent, page, viewType, pages);
                    break;
            }

            // 设置视图布局参数
            AbsListView.LayoutParams itemLayoutParams;
            // A recycled view keeps its existing list LayoutParams object; a new one starts at
            // pageWidth by pageHeight, and the width is forced to pageWidth either way.
            if (view.getLayoutParams() instanceof AbsListView.LayoutParams) {
                itemLayoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            } else {
                itemLayoutParams = new AbsListView.LayoutParams(pageWidth, pageHeight);
            }
            itemLayoutParams.width = pageWidth;
            // Pay pages fill the screen's long side minus the reader margin on both edges and the
            // navigation bar, whatever the orientation. Example: a 1080 by 2340 display, margin 40
            // and a 126-pixel bar give 2340 - 80 - 126 = 2134.
            if (viewType == 3 || viewType == 1 || viewType == 2) {
                DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
                int deviceWidth = dm.widthPixels;
                int deviceHeight = dm.heightPixels;
                ZLAndroidWidget readerWidget = ShiftPageViewController.getReaderWidget();
                int offset = readerWidget != null ? readerWidget.getDefaultMargin() : 0;
                itemLayoutParams.height = Math.max(deviceWidth, deviceHeight) - offset * 2;
                Context cxt = view.getContext();
                if (ReaderHelper.hasNavBar(cxt)) {
                    int[] realHeight = ReaderHelper.getNavBarSize(cxt);
                    itemLayoutParams.height = itemLayoutParams.height - realHeight[1];
                }
            } else if (viewType == 0) {
                // Text pages may be shorter than a full page: getLimitedCount gives a height for
                // this page, and a result of 0 or less keeps the height already in the params.
                dpSize = ReaderHelper.getLimitedCount(page, pageHeight);
                if (dpSize > 0) {
                    itemLayoutParams.height = dpSize;
                }
            } else if (viewType == 6) {
                itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (viewType == 7 || viewType == 8) {
                // The tail and comment views take whatever height the view reports at this moment.
                int finalHeight = view.getHeight();
                itemLayoutParams.height = finalHeight;
            } else {
                itemLayoutParams.height = pageHeight;
            }
            view.setLayoutParams(itemLayoutParams);

            // After sizing, the controller refreshes its chapter info from its current item; this
            // is skipped while its own position is 0.
            if (this.readerCallback != null && this.readerCallback.currentPosition != 0) {
                this.readerCallback.updateChapterInfo(this.readerCallback.getCurrentItem());
            }

            return view;
        } catch (Exception e) {
            // 异常处理：记录错误日志并返回一个空的页面视图
            Logger2.errorWithTag("ShiftPageViewController", e.getMessage());
            // Any exception while building is logged and replaced by the empty layout, so one bad
            // page shows blank instead of breaking the list.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, (ViewGroup) null, false);
        }
    }

    /**
     * Asks the host for a pay page built from the chapter's ReadRecord, whose itemStatus is
     * overwritten first: STATUS_NOT_PAY for types 1 and 2, STATUS_NOT_LOGIN for type 3. The record
     * comes from the shared model list, so the new status is seen by anything else holding that
     * record.
     */
    public final View createPayView(ViewGroup parent, ReaderPage page, int type) {
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        PayViewTag payTag = new PayViewTag(this);
        ReaderHost host = ReaderManager.getInstance(parent.getContext()).launcher;
        ReadRecord record;
        View view;
        if (host != null && getPageModelList() != null && page != null
                && (record = getPageModelList().getRecord(page.chapterIndex)) != null) {
            record.itemStatus = ItemStatus.STATUS_NOT_PAY;
            if (type == 3) {
                record.itemStatus = ItemStatus.STATUS_NOT_LOGIN;
            }
            // The host view is built only when the record belongs to the same chapter as the page;
            // otherwise the fallback layout below is used.
            if (page.chapterIndex == record.chapterIndex) {
                view = host.createPageView(parent.getContext(), record);
                ViewGroup viewParent = (ViewGroup) view.getParent();
                // A host view still attached to a container other than a list is detached so the
                // list view can add it; one attached to an AdapterView is left alone.
                if (viewParent != null && !(viewParent instanceof AdapterView)) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } else {
                view = null;
            }
            if (view != null) {
                view.setTag(payTag);
                // As in getAdView, descendants may not take focus, so the list view keeps handling
                // the item's touch and scroll events.
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
        } else {
            view = null;
        }
        // Fallback when there is no host, model list, page or matching record: the empty layout,
        // whose tap runs PayPageClickListener for this page.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, (ViewGroup) null, false);
            if (readerController != null) {
                view.setOnClickListener(new PayPageClickListener(this, readerController, page));
                view.setBackgroundColor(readerController.getBackgroundColor());
            }
        }
        return view;
    }

    /**
     * Text page view: a FrameLayout holding the bitmap ImageView under a loading layout and an
     * error layout, tagged with a ReaderItemHolder so a recycled view skips inflation. The bitmap
     * is shown at once when ready; otherwise the loading layout shows, nearby pages are rendered,
     * and a five-second timeout is armed.
     */
    public final View getPageView(View convertView, ViewGroup parent, ReaderPage page, int type, ReaderPage[] pages) {
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        this.emptyView = null;
        ReaderItemHolder holder;
        View view;

        // 检查是否可以复用现有视图
        if (convertView != null && convertView.getTag() instanceof ReaderItemHolder) {
            // Views built by the other builders carry other tags, so only a view made here is
            // reused here.
            holder = (ReaderItemHolder) convertView.getTag();
            view = convertView;
        } else {
            // 创建一个新的 FrameLayout 作为页面容器
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            view = frameLayout;

            // 创建显示页面位图的 ImageView
            ImageView loadingImageView = new ImageView(parent.getContext());
            loadingImageView.setScaleType(ImageView.ScaleType.FIT_START);
            frameLayout.addView(loadingImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 创建加载中和错误状态的布局
            LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_main_loading_layout, null, false);
            LinearLayout errorLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_data_error_layout, null, false);
            errorLayout.setVisibility(View.GONE); // 初始状态下隐藏错误布局

            TextView retryButton = (TextView) errorLayout.findViewById(R.id.error_btn_reload);

            // 设置背景颜色
            if (readerController != null) {
                loadingImageView.setBackgroundColor(readerController.getBackgroundColor());
                loadingLayout.setBackgroundColor(readerController.getBackgroundColor());
                errorLayout.setBackgroundColor(readerController.getBackgroundColor());
            }

            // 将加载和错误布局添加到 FrameLayout 中
            frameLayout.addView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(errorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            holder = new ReaderItemHolder(this);
            holder.icon = loadingImageView;
            holder.header = loadingLayout;
            holder.footer = errorLayout;
            holder.retryButton = retryButton;
            View loadingCloseButton = loadingLayout.findViewById(R.id.close);
            loadingCloseButton.setVisibility(View.VISIBLE);
            // 设置关闭按钮的点击事件
            loadingCloseButton.setOnClickListener(new ReloadClickListener(this, holder, parent));

            // 设置重试按钮的点击事件
            retryButton.setOnClickListener(new LoadingRetryClickListener(this, holder, readerController, page, parent));

            frameLayout.setTag(holder); // 将 ViewHolder 设置为 Tag
        }

        // 移除之前的超时任务
        parent.removeCallbacks(this.timeoutRunnable);

        // 创建超时任务
        this.timeoutRunnable = new ErrorViewRunnable(this, holder, parent);
        // A recycled view may still show the error layout from an earlier page, so it is hidden
        // before deciding what to show.
        holder.footer.setVisibility(View.GONE);
        this.loadingShown = false;
        if (this.chapterIndexList == null) {
            this.chapterIndexList = new CopyOnWriteArrayList();
        }

        // 检查页面是否已准备好
        if (page != null && this.bitmapCache != null && this.pageStates != null && this.pageStates.get(page.layout) == PageBitmapState.ready) {
            holder.icon.setImageBitmap(this.bitmapCache.get(page.layout));
            holder.header.setVisibility(View.GONE);
            this.pageLoading = false;
            return view;
        }

        // 如果页面未准备好，显示加载信息
        if (readerController != null) {
            holder.header.setBackgroundColor(readerController.getBackgroundColor());
        }
        holder.header.setVisibility(View.VISIBLE);
        this.pageLoading = true;
        // Type 5 requests its chapter here as well as in getView.
        if (type == 5 && readerController != null && page != null) {
            readerController.requestChapter(page.chapterIndex);
        }

        if (this.pageStates == null) {
            this.pageStates = new ConcurrentHashMap();
        }


        // Renders the current page and its neighbours whose bitmaps are not ready, but only when
        // their chapter is in readyChapters; pages of other chapters wait for their content to
        // load.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null && this.pageStates.get(pages[i].layout) != PageBitmapState.ready
                    && this.readyChapters.contains(pages[i].chapterIndex)) {
                renderPage(pages[i]);
            }
        }


        // If no bitmap has arrived within five seconds, ErrorViewRunnable runs with this holder.
        parent.postDelayed(this.timeoutRunnable, 5000L);
        return view;

    }

    /**
     * Adds one ad page after the last page of chapterIndex when ads are on and the chapter needs
     * one. The scan stops at the first page that is either last in the list or the last of
     * chapterIndex followed by chapterIndex + 1, so if the next chapter is not listed the list's
     * final page is used. Example: chapters [2,2,3,3] with chapterIndex 2 stop at index 1.
     */
    public void insertAdPage(int chapterIndex) {
        if (!ReaderHelper.isNoAdMode() && ReaderHelper.needShowAd(ImageUtils2.getCidAt(chapterIndex))) {
            if (this.pageList != null && this.pageList.size() != 0) {
                ReaderPage lastPage = null;
                if (this.pageList != null && this.pageList.size() != 0) {
                    for (int i = 0; i < this.pageList.size(); ++i) {
                        ReaderPage curPage = this.pageList.get(i);
                        ReaderPage nextPage = null;
                        if (i + 1 < this.pageList.size()) {
                            nextPage = this.pageList.get(i + 1);
                        }

                        if (nextPage == null || curPage.chapterIndex == chapterIndex && nextPage.chapterIndex == chapterIndex + 1) {
                            lastPage = curPage;
                            break;
                        }
                    }
                }

                // The ad copy is built before the null check; createPageCopy accepts a null
                // source.
                ReaderPage adpage = this.createPageCopy(lastPage, chapterIndex);
                // Nothing is added when the scan stopped on a page that is already an ad, so
                // repeated calls do not stack ads.
                if (lastPage == null || lastPage.state == PageState.AD) {
                    return;
                }

                // The insert position comes from chapterPositionMap under the page's
                // "chapter:pageIndex" key, not from a search of pageList.
                int _position = this.chapterPositionMap.get(lastPage.chapterIndex + ":" + lastPage.pageIndex);

                // refreshPageList publishes the insert with loadNxt false.
                this.pageList.add(_position + 1, adpage);
                this.refreshPageList(false);
            }
        }
    }

    /**
     * Builds an ad card for an AD page, or returns convertView unchanged when its tag already
     * equals this page's toString(), so one page's ad is not requested twice.
     */
    public final View getAdView(View convertView, ViewGroup parent, ReaderPage page) {
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        ReaderHost host = ReaderManager.getInstance(parent.getContext()).launcher;
        View view = convertView;
        if (view == null || !page.toString().equals(view.getTag())) {
            if (host != null && getPageModelList() != null && page != null) {
                // The page id is handed on before the card is created.
                ReaderHelper.callDanmuMethod("setCurPageId", page.toString());
                view = host.createCardView("get_ad_view", ReaderHelper.getPageStatus(page.chapterIndex), page.toString());
                view.setTag(page.toString());
                // Each new card is cached in the shared LRU keyed by its page; resetChapters
                // evicts that whole cache.
                LruCache<ReaderPage, View> viewCache = AdViewCache.getInstance().viewCache;
                if (viewCache != null) {
                    viewCache.put(page, view);
                }
                ViewGroup parentView = (ViewGroup) view.getParent();
                if (parentView != null && !(parentView instanceof AdapterView)) {
                    Logger2.debugWithTag("adinside", "removeView convertView = " + view);
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view instanceof ViewGroup) {
                    //通过这个设置后系统将不拦截ListView的子view的事件
                    ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
                boolean result = true;
                // The next page is taken relative to currentPosition, the last position bound, not
                // from the ad page's own position.
                ReaderPage nextPage = this.getItem(this.currentPosition + 1);
                // With a positive frame interval, touchPending is cleared for chapters that should
                // not shift, and set when the ad is the last item or the next page starts a later
                // chapter; a same-chapter next page leaves it as it was.
                if (AdShiftController.frameInterval > 0) {
                    int pageChapter = page.chapterIndex;
                    if (!AdShiftController.shouldShift(pageChapter)) {
                        AdShiftController.touchPending = false;
                    } else if (nextPage == null || nextPage.chapterIndex > pageChapter) {
                        AdShiftController.touchPending = true;
                    }
                }
                // The ad request and impression need a ViewGroup tagged ad_view_container inside
                // the card; it is emptied first so earlier ad views do not stay inside it.
                View adContainer = view.findViewWithTag("ad_view_container");
                BookInfo readerInfo = ReaderHelper.getBookInfo();
                ReaderEventListener eventListener = ReaderListenerRegistry.listContainer;
                if (eventListener != null) {
                    NovelInfo info = new NovelInfo();
                    info.setNovelName(readerInfo.novelName);
                    info.setChapterName(readerInfo.chapterName);
                    info.setNovelId(readerInfo.novelId);
                    info.setReaderDuration(ReaderHelper.getReadDurationSeconds());
                    // The extra params map gets the two flags before being attached; when it is
                    // null the info carries no extras.
                    Map extParams = ReaderHelper.getExtraParams();
                    if (extParams != null) {
                        extParams.put("isShowFeed", "false");
                        extParams.put("isShowRVAd", "" + RewardVideoManager.getInstance().shouldShowRewardVideo());
                        info.setExtInfo(extParams);
                    }
                    if (adContainer instanceof ViewGroup) {
                        ((ViewGroup) adContainer).removeAllViews();
                        AdPageView adPageView = CanvasAdController.getInstance().adPageView;
                        // With a canvas ad view set, result turns false while the chapter's key is
                        // awaiting a reward, which holds back both the request and the impression.
                        if (adPageView != null) {
                            String chapterKey = StringHelper.formatChapterKey(page.chapterIndex, "");
                            NovelCoreReaderManagerCallbackImpl.ReaderAdPageView adPageCallback = (NovelCoreReaderManagerCallbackImpl.ReaderAdPageView) adPageView;
                            result = NovelReportUtils.isNotAwaitingReward(chapterKey);
                        }
                        if (result) {
                            eventListener.onRequestInterstitialAdView((ViewGroup) adContainer, info);
                            eventListener.onNotifyImpression((ViewGroup) adContainer);
                        }
                    }
                }
            }
            // Reached when no card could be built: the empty layout is shown, and tapping it runs
            // PageNavigateClickListener for this page.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, (ViewGroup) null, false);
                if (readerController != null) {
                    view.setOnClickListener(new PageNavigateClickListener(this, readerController, page));
                    view.setBackgroundColor(readerController.getBackgroundColor());
                }
            }
            Logger2.debugWithTag("adinside", "return convertView = " + view);
            return view;
        }
        return view;
    }

    /**
     * Consumes the pending jump target once a page at or just after it exists; synchronized on the
     * adapter so two callers cannot consume the same target.
     */
    public final synchronized void applyPendingJump() {
        // Runs when the feature flag is off, or when it is on and prepared; with the flag on but
        // not prepared the pending target is dropped.
        if ((!ReaderFlags.enabled || ReaderFlags.prepared)) {
            if (this.jumpTarget != null && this.jumpTarget.size() > 0) {
                Iterator<String> iterator = this.jumpTarget.keySet().iterator();
                if (iterator.hasNext()) {
                    String target = iterator.next();
                    String[] array = target.split(":");
                    if (array != null && array.length > 0) {
                        try {
                            int chapterIndex = Integer.parseInt(array[0]);
                            int index = Integer.parseInt(array[1]);
                            // Scans the served pages list in order and stops at the first matching
                            // page.
                            for (ReaderPage page : this.pages) {
                                String pos = page.chapterIndex + ":" + page.pageIndex;
                                String[] posArray = pos.split(":");
                                if (posArray != null && posArray.length > 0) {
                                    int targetChapter = Integer.parseInt(posArray[0]);
                                    int pageIndex = Integer.parseInt(posArray[1]);
                                    // With speech enabled, pages are compared by their layout's
                                    // paragraph index instead of their page index.
                                    if (SpeechController.getInstance().isEnabled()) {
                                        AdLayoutState layout = page.layout;
                                        if (layout != null) {
                                            pageIndex = layout.getParagraphIndex();
                                        }
                                    }
                                    // A page matches when it is in the target chapter, its index
                                    // is at least the target's and less than 20 past it. Example:
                                    // target "3:5" matches page 3:7 (step -2), but not page 3:4
                                    // (step 1) or page 3:25 (step -20).
                                    int step = index - pageIndex;
                                    if (chapterIndex == targetChapter && step <= 0 && Math.abs(step) < 20) {
                                        // The jump position comes from chapterPositionMap under
                                        // the page's own key; the target is cleared only when a
                                        // callback exists to perform the jump, otherwise the scan
                                        // continues.
                                        int jumpPosition = this.chapterPositionMap.get(pos);
                                        if (this.readerCallback != null) {
                                            this.readerCallback.jumpToPosition(jumpPosition);
                                            this.jumpTarget.remove(target);
                                            this.jumpTarget.clear();
                                            // After the jump, the page at that position in
                                            // pageList is rendered.
                                            renderPage(this.pageList.get(jumpPosition));
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A malformed key, such as one without a colon, ends here and the
                            // target stays pending.
                            Logger2.errorWithTag("ShiftPageViewController", StringHelper.newBuilder("jump error").append(e.getMessage()).toString());
                        }
                    }
                }
            }
        } else {
            this.jumpTarget.clear();
        }
    }

    /**
     * 加载指定章节的内容。
     *
     * @param chapterIndex 要加载的章节索引。
     * @param position     章节内的位置。
     * @return 如果章节已准备好或已开始加载返回 true，否则返回 false。
     */
    public boolean loadChapter(final int chapterIndex, String position) {
        // A ReaderCloseTask is posted to the UI thread on every call, before any argument check.
        final FBReader fb = ReaderHelper.getFBReader();
        if (fb != null) {
            fb.runOnUiThread(new ReaderCloseTask(fb));
        }

        // 如果请求的章节索引小于 0，直接返回 false。
        if (chapterIndex < 0) {
            return false;
        }

        // release nulls these collections, so each is recreated before use.
        try {
            // 确保所有列表和队列都已初始化。
            if (this.readyChapters == null) {
                this.readyChapters = new CopyOnWriteArrayList();
            }
            if (this.failedPayChapters == null) {
                this.failedPayChapters = new ConcurrentLinkedQueue();
            }
            if (this.failedDataChapters == null) {
                this.failedDataChapters = new ConcurrentLinkedQueue();
            }
            if (this.chapterIndexList == null) {
                this.chapterIndexList = new CopyOnWriteArrayList();
            }

            // 如果请求的章节已经准备好，直接返回 true。
            if (this.readyChapters.contains(chapterIndex)) {
                return true;
            }

            if (this.pages != null) {
                // Without a controller nothing can be requested, so the chapter is reported as not
                // loaded.
                final ReaderController readerController = (ReaderController) ReaderHolder.instance;
                if (readerController == null) {
                    return false;
                }

                // 创建新的页面对象并初始化。
                final ReaderPage newPage = new ReaderPage();
                newPage.chapterIndex = chapterIndex;
                final PageModelList modelList = getPageModelList();
                // A modelIndex of -1 or a null adLayoutState means the chapter's text is not
                // available at the requested position yet; a blank position resolves from
                // formatPosition(0, 0, 0).
                int modelIndex = modelList.findModelIndexAt(chapterIndex);
                AdLayoutState adLayoutState = modelList.resolveTextRange(chapterIndex, TextUtils.isEmpty(position) ? PageModelList.formatPosition(0, 0, 0) : position);
                // The record is fetched only when auto_buy is not "1", so with auto-buy on a
                // chapter does not take the pay branch here.
                ReadRecord record = null;
                if (!TextUtils.equals(ReaderHelper.getConfigValue("auto_buy"), "1")) {
                    record = modelList.getRecord(chapterIndex);
                }

                if (record != null) {
                    // 如果需要付费，处理付费逻辑。
                    if (record.chapterIndex != this.currentChapterIndex && ReaderFlags.enabled && ShiftPageViewController.isShiftMode()) {
                        // Outside the current chapter, in shift mode with the flag on, the pay
                        // chapter is requested again.
                        readerController.requestChapter(record.chapterIndex);
                    }
                    // First pass for a pay chapter adds a Failed_Pay placeholder and remembers the
                    // chapter. Later passes use the content when it is available; otherwise the
                    // controller refreshes and false is returned.
                    if (!this.failedPayChapters.contains(chapterIndex)) {
                        this.failedPayChapters.add(chapterIndex);
                        newPage.state = PageState.Failed_Pay;
                        this.addPage(newPage, false, chapterIndex);
                        return true;
                    } else if (modelIndex == -1 || adLayoutState == null) {
                        if (this.readerCallback != null) {
                            this.readerCallback.refreshOnUi();
                        }
                        return false;
                    } else {
                        this.onContentLoaded(chapterIndex, newPage, adLayoutState);
                        return true;
                    }
                } else if (modelList.items.size() == 0) {
                    // 如果模型列表为空，添加空页面。
                    if (!this.chapterIndexList.contains(chapterIndex)) {
                        // With an empty model list at most one placeholder is added, because
                        // addPage accepts one only while chapterIndexList is empty; the chapter is
                        // requested either way.
                        newPage.state = PageState.Empty;
                        if (this.addPage(newPage, true, chapterIndex) != -1) {
                            Logger2.debugWithTag("ShiftPageViewController", "add empty page" + chapterIndex);
                        }
                    }
                    Logger2.debugWithTag("ShiftPageViewController", "request content");
                    readerController.requestChapter(chapterIndex);
                    return true;
                } else {
                    // Content is attempted unless the layout is missing and the chapter's status
                    // is FAILED_NETWORK_DATA_ERROR together; that case gives a Failed_Data page
                    // instead.
                    if (adLayoutState != null || modelList.getSegmentText(chapterIndex) != ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
                        // Text not ready: a placeholder is added once and the chapter requested,
                        // and the request after the block repeats even when the placeholder was
                        // just added.
                        if (modelIndex == -1 || adLayoutState == null) {
                            Logger2.debugWithTag("ShiftPageViewController", StringHelper.newBuilder("empty chapterIndexList:").append(Arrays.toString(this.chapterIndexList.toArray())).toString());
                            if (!this.chapterIndexList.contains(chapterIndex)) {
                                newPage.state = PageState.Empty;
                                if (this.addPage(newPage, true, chapterIndex) != -1) {
                                    Logger2.debugWithTag("ShiftPageViewController", "add empty page" + chapterIndex);
                                    Logger2.debugWithTag("ShiftPageViewController", "request content");
                                    readerController.requestChapter(chapterIndex);
                                }
                            }
                            readerController.requestChapter(chapterIndex);
                            return true;
                        } else {
                            // Text ready: the chapter's pages are added, then ads are spread
                            // inside it and one is placed after its last page.
                            this.onContentLoaded(chapterIndex, newPage, adLayoutState);
                            insertAdPageForChapter(chapterIndex);
                            ensureNextChapterPage(chapterIndex);
                            return true;
                        }
                    } else {
                        this.markFailedData(newPage, chapterIndex);
                        return true;
                    }
                }
            }

            return false;
        } catch (OutOfMemoryError e) {
            // 捕获并处理内存溢出错误。
            if (this.readerCallback != null) {
                // On OutOfMemoryError the controller recycles its views and a collection is
                // requested; the call then reports false.
                this.readerCallback.recycleViews();
            }
            System.gc();
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.errorWithTag("ShiftPageViewController", StringHelper.newBuilder("load chapter error").append(e.getMessage()).toString());
        }
        return false;
    }

    /**
     * Error view for a chapter whose content failed: its ControlPanelViews tag lets a recycled
     * view be reused, and the view is kept in emptyView so the countdown can keep updating its
     * text.
     */
    public final View getLoadingView(View convertView, ViewGroup parent, ReaderPage page) {
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        ControlPanelViews holder;
        View newView;
        if (convertView != null && convertView.getTag() instanceof ControlPanelViews) {
            newView = convertView;
            this.emptyView = (RelativeLayout) convertView;
            holder = (ControlPanelViews) convertView.getTag();
        } else {
            holder = new ControlPanelViews(this);
            this.emptyView = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, (ViewGroup) null, false);
            holder.titleView = (TextView) this.emptyView.findViewById(R.id.empty_btn_reload);
            holder.mainLayout = (LinearLayout) this.emptyView.findViewById(R.id.content_loading_view);
            holder.footerLayout = (LinearLayout) this.emptyView.findViewById(R.id.content_error_view);
            View loadingCloseButton = holder.mainLayout.findViewById(R.id.close);
            loadingCloseButton.setVisibility(View.VISIBLE);
            loadingCloseButton.setOnClickListener(new NoNetworkRetryClickListener(this, holder, parent));
            this.emptyView.setTag(holder);
            newView = this.emptyView;
        }

        // The loading part is hidden and the error part shown; pageLoading becomes false since
        // nothing is being drawn.
        holder.mainLayout.setVisibility(View.GONE);
        this.pageLoading = false;
        holder.footerLayout.setVisibility(View.VISIBLE);
        // The show event is sent only on the first display after getView reset loadingShown.
        if (!this.loadingShown) {
            EventReporter.reportEvent("", "show", "reader_loading", "reader_loading_page", "");
        }

        this.loadingShown = true;
        boolean isDefaultDarkTheme = ReaderHelper.isDefaultDarkTheme();
        int iCon = isDefaultDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ImageView icon = (ImageView) holder.footerLayout.findViewById(R.id.empty_icon);
        icon.setImageResource(iCon);
        int titleColor = isDefaultDarkTheme ? R.color.ff999999 : R.color.ff666666;
        TextView retryView = (TextView) holder.footerLayout.findViewById(R.id.empty_btn_reload);
        retryView.setTextColor(parent.getResources().getColor(titleColor));
        int bg = isDefaultDarkTheme ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bg);
        // Any pending countdown tick is dropped, and a new one is scheduled a second ahead only
        // while ReaderHelper.count is 0 or more; resetLoadingState sets it to -1 to stop this.
        this.handler.removeMessages(1);
        if (ReaderHelper.count >= 0) {
            this.handler.sendEmptyMessageDelayed(1, 1000L);
        }

        // updateEmptyView sets the detail text, the retry label and the icon background for the
        // current state.
        this.updateEmptyView(this.emptyView);
        if (readerController != null && page != null) {
            newView.setBackgroundColor(readerController.getBackgroundColor());
            // The retry tap is bound only when both a controller and a page exist.
            holder.titleView.setOnClickListener(new ChapterRetryClickListener(this, holder, parent, readerController, page));
        }

        return newView;
    }

    /**
     * Spreads ad pages inside one chapter every step positions, where step is the ad controller's
     * effective threshold and a value of 0 or less turns this off. Nothing is inserted when the
     * chapter already has an ad page.
     */
    public void insertAdPageForChapter(int chapterIndex) {
        if (!ReaderHelper.isNoAdMode() && ReaderHelper.needShowAd(ImageUtils2.getCidAt(chapterIndex))) {
            if (this.pageList != null && this.pageList.size() != 0) {
                ReaderHost readerHost = ReaderHelper.getReaderHost();
                if (readerHost == null) {
                    return;
                }
                readerHost.prefetchChapter(chapterIndex);
                int step = CanvasAdController.getInstance().getEffectiveThreshold();
                if (step <= 0) {
                    return;
                }
                int[] range = null;
                if (this.pageList != null) {
                    range = new int[2];
                    // The chapter's first position is looked up under its formatPosition(0, 0, 0)
                    // key; when absent the scan starts at 0.
                    String spos = chapterIndex + ":" + PageModelList.formatPosition(0, 0, 0);
                    int startIndex = 0;
                    if (this.chapterPositionMap.get(spos) != null) {
                        startIndex = this.chapterPositionMap.get(spos);
                    }
                    int endIndex = pageList.size();
                    boolean hasAdPage = false;
                    // endIndex becomes the first ad page of a later chapter, or the list size when
                    // there is none.
                    for (int i = startIndex; i < this.pageList.size(); i++) {
                        ReaderPage tmp = this.pageList.get(i);
                        if (tmp.chapterIndex == chapterIndex && tmp.state == PageState.AD) {
                            hasAdPage = true;
                            break;
                        }
                        if (tmp.chapterIndex > chapterIndex && tmp.state == PageState.AD) {
                            endIndex = i;
                            break;
                        }
                    }
                    // 本章已有广告页时不再插入
                    if (hasAdPage) {
                        range = null;
                    } else {
                        // Walks back from endIndex - 1 to the nearest ad page, or to index 0, so
                        // spacing is counted from the last ad before this range.
                        int lastAdIndex = endIndex - 1;
                        while (true) {
                            if (lastAdIndex < 0) {
                                lastAdIndex = 0;
                                break;
                            } else if ((this.pageList.get(lastAdIndex)).state == PageState.AD) {
                                break;
                            } else {
                                lastAdIndex--;
                            }
                        }
                        range[0] = lastAdIndex;
                        range[1] = endIndex;
                    }
                }
                if (range != null && range.length == 2) {
                    // Example: step 5, no earlier ads and endIndex 12 give slots 5 and 10. Each ad
                    // goes in at its slot and pushes the page there back one, so ads end up five
                    // positions apart; the loop stops at the first page of a later chapter and
                    // skips earlier chapters' pages.
                    for (int slotIndex = range[0] + step; slotIndex < range[1]; slotIndex += step) {
                        ReaderPage page = this.pageList.get(slotIndex);
                        if (page.chapterIndex > chapterIndex) {
                            return;
                        }
                        if (page.chapterIndex == chapterIndex) {
                            this.pageList.add(slotIndex, this.createPageCopy(page, chapterIndex));
                            this.refreshPageList(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ad pages take the source page's layout through copyFrom and share its content object by
     * reference; with a null source only the chapter is set.
     */
    public final ReaderPage createPageCopy(ReaderPage source, int chapterIndex) {
        ReaderPage adpage = new ReaderPage();
        adpage.chapterIndex = chapterIndex;
        if (source != null) {
            adpage.layout.copyFrom(source.layout);
            adpage.content = source.content;
        }
        adpage.state = PageState.AD;
        return adpage;
    }

    /**
     * The host builds the comment view from the book's id and the chapter's cid on each call;
     * convertView is reused only when it is that exact view, recognised by the view being its own
     * tag. Null is returned without a controller, book or host.
     */
    public final View getCommentView(View convertView, ViewGroup parent, ReaderPage page) {
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            Book book = readerController.book;
            if (book != null) {
                String novelId = book.getNovelId();
                ReaderHost host = ReaderManager.getInstance(parent.getContext()).launcher;
                if (host == null) {
                    return null;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("gid", novelId);
                    params.put("cid", ImageUtils2.getCidAt(page.chapterIndex));
                } catch (Exception e) {
                    // A JSON failure is printed and the request goes on with whatever params were
                    // already set.
                    e.printStackTrace();
                }

                View view = host.createItemView("GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT", params);
                if (convertView != null && convertView.getTag() == view) {
                    return convertView;
                }
                if (view != null) {
                    view.setTag(view);
                    convertView = view;
                }
                return convertView;
            }
        }
        return null;
    }

    /**
     * Besides answering, stores the page's last segment in BookTailManager. True only for the last
     * page whose layout's segment index is the last chapter's. Example: with 30 chapters the
     * segment index must be 29.
     */
    public final boolean shouldShowTail(ReaderPage page) {
        ReaderPage model = page;
        if (model == null) {
            return false;
        }
        ArrayList<PageLayoutInfo> segments = model.segments;
        if (segments != null && segments.size() > 0) {
            BookTailManager.getInstance().pageLayoutInfo = model.segments.get(model.segments.size() - 1);
        }
        boolean isLastChapter = model.layout.getSegmentIndex() == ReaderHelper.getChapterList().chapters.size() - 1;
        return model.isLastPage() && isLastChapter;
    }

    /**
     * Adds an ad page right after the last page of chapterIndex when AdShiftController allows
     * shifting there and that page is not already an ad. Unlike insertAdPage the page must belong
     * to the chapter, so nothing is added when the chapter has no pages or is followed by a
     * chapter other than the next one, and the position comes from indexOf.
     */
    public final void ensureNextChapterPage(int chapterIndex) {
        if (!AdShiftController.shouldShift(chapterIndex)) {
            return;
        }

        if (this.pageList == null || this.pageList.size() == 0) {
            return;
        }
        ReaderPage lastPage = null;
        if (this.pageList != null && this.pageList.size() != 0) {
            for (int i = 0; i < this.pageList.size(); ++i) {
                ReaderPage curPage = this.pageList.get(i);
                ReaderPage nextPage = null;
                if (i + 1 < this.pageList.size()) {
                    nextPage = this.pageList.get(i + 1);
                }

                if (curPage.chapterIndex == chapterIndex && (nextPage == null || nextPage.chapterIndex == chapterIndex + 1)) {
                    lastPage = curPage;
                    break;
                }
            }
        }

        ReaderPage adpage = this.createPageCopy(lastPage, chapterIndex);
        if (lastPage == null) {
            return;
        }
        if (lastPage.state != PageState.AD) {
            int _position = this.pageList.indexOf(lastPage);
            if (_position == this.pageList.size() - 1) {
                this.pageList.add(adpage);
            } else {
                this.pageList.add(_position + 1, adpage);
            }
            this.refreshPageList(false);
        }
    }

    /**
     * Requests a bitmap for one page: a new pageWidth by pageHeight bitmap goes to the widget's
     * postPageImage with a PageBitmapLoader for the result. Failed_Pay pages are skipped, as are
     * Empty pages while the gesture handler draws through PageDrawContext; those cases and a
     * missing library end in the "ready" performance report.
     */
    public final void renderPage(ReaderPage page) {
        ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
        if (library != null && library.getApplication() != null) {
            PageState state = page.state;
            if (state != PageState.Failed_Pay && (state != PageState.Empty
                    || !(ReaderHelper.getGestureHandler().drawContext instanceof PageDrawContext))) {
                ZLAndroidWidget widget = library.getWidget();
                if (!(widget instanceof ZLAndroidWidget)) {
                    return;
                }

                // Once the counter passes 10, so every 11 bitmaps, the widget's queued page tasks
                // are trimmed and counting restarts.
                if (bitmapCounter.intValue() > 10) {
                    widget.trimPageTasks();
                    bitmapCounter.set(0);
                }
                if (this.pageStates == null) {
                    this.pageStates = new ConcurrentHashMap<>();
                }
                if (this.pageStates == null) {
                    this.pageStates = new ConcurrentHashMap<>();
                }
                try {
                    long staTime = System.currentTimeMillis();
                    // pageWidth and pageHeight must be positive here, since Bitmap.createBitmap
                    // throws for zero sizes.
                    Bitmap bitmap = Bitmap.createBitmap(this.pageWidth, this.pageHeight, BitmapDefaults.defaultConfig);
                    Logger2.debugWithTag("ShiftPageViewController", "createBitmap time: --> " + (System.currentTimeMillis() - staTime));
                    if (page.layout.group != null) {
                        Logger2.debugWithTag("ShiftPageViewController", "create bitmap, content:" + page.layout.getWord());
                    }
                    bitmapCounter.incrementAndGet();
                    widget.postPageImage(page, bitmap, new PageBitmapLoader(this, page, bitmap));
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    // On OutOfMemoryError every cache is dropped and loading restarts through
                    // resetChapters with -1, which falls back to currentChapterIndex.
                    resetChapters(-1, PageModelList.formatPosition(0, 0, 0));
                    System.gc();
                }
                return;
            }
        }

        PerformanceTracker.reportReaderStart("listview", "ready");
    }

    /**
     * Book-tail thanks view: the line height comes from the reader delegate, and the view is
     * rebuilt on each call by clearing thanksView first. The view is its own tag, so convertView
     * is reused only if it is that instance. The thanks show event is sent on both paths that
     * return a view.
     */
    public final View getEndView(View convertView, ViewGroup parent, ReaderPage page) {
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            RenderThread pager = readerController.getReaderDelegate();
            if (pager != null) {
                BookTailManager.getInstance().setLineHeight(pager.getLineHeight());
            }
        }
        BookTailManager tailManager = BookTailManager.getInstance();
        tailManager.thanksView = null;
        tailManager.createThanksView();
        tailManager.updateThanksTextStyle();
        View view = tailManager.thanksView;
        if (convertView != null && convertView.getTag() == view) {
            EventReporter.sendEvent("novel", "show", "thankful", "lastpage", "");
            return convertView;
        }
        if (view != null) {
            view.setTag(view);
            EventReporter.sendEvent("novel", "show", "thankful", "lastpage", "");
            convertView = view;
        }
        Logger2.debugWithTag("adinside", "return convertView = " + convertView);
        return convertView;
    }


    /**
     * addPage uses this as the sort order for pageList; both pages and their layouts must be
     * non-null.
     */
    public boolean isBefore(ReaderPage page1, ReaderPage page2) {
        int chapterIndex1 = page1.chapterIndex;
        AdLayoutState layout1 = page1.layout;
        int chapterIndex2 = page2.chapterIndex;
        AdLayoutState layout2 = page2.layout;
        // Orders by chapter, and within one chapter by where each page's layout ends.
        if (chapterIndex1 < chapterIndex2) {
            return true;
        }
        if (chapterIndex1 > chapterIndex2) {
            return false;
        }
        if (!layout1.isBefore(layout2)) {
            return false;
        }
        return true;
    }

    /**
     * Inserts page into pageList in isBefore order and returns its index, or -1 when the chapter
     * is negative, an empty placeholder is refused, or no slot fits. Non-failed pages are then
     * rendered, and the list is published unless a pending jump or an unfinished earlier chapter
     * holds the refresh back.
     */
    public int addPage(ReaderPage page, boolean addEmpty, final int chapterIndex) {
        int addIndex = -1;

        if (page.state == PageState.Failed_Pay) {
            PerformanceTracker.reportReaderStart("listview", "pay");
            PerformanceTracker.reportChapterLoaded(page.chapterIndex);
        }
        if (page.chapterIndex < 0) {
            return -1;
        }

        if (this.chapterIndexList == null) {
            this.chapterIndexList = new CopyOnWriteArrayList();
        }

        boolean needRefresh = true;
        // Empty placeholders are accepted only while chapterIndexList is empty, so at most one
        // chapter holds a placeholder at a time; that chapter is recorded.
        if (addEmpty) {
            if (this.chapterIndexList.contains(chapterIndex)) {
                return -1;
            } else if (this.chapterIndexList.size() >= 1) {
                return -1;
            } else {
                this.chapterIndexList.add(chapterIndex);
            }

        } else {
            int chapterIndex2;
            // Re-adding a tracked chapter removes its earlier pages whose layout reports ready,
            // drops their cached bitmaps and untracks the chapter; the index steps back after each
            // removal so the following item is not skipped.
            if (this.chapterIndexList.contains(page.chapterIndex)) {
                chapterIndex2 = page.chapterIndex;
                if (this.chapterIndexList != null && this.chapterIndexList.contains(chapterIndex2) && this.pageList != null) {
                    for (int i = 0; i < this.pageList.size(); ++i) {
                        ReaderPage item = this.pageList.get(i);
                        if ((item.chapterIndex == chapterIndex2) && item.layout.isReady()) {
                            this.pageList.remove(item);
                            --i;
                            this.refreshPageList(false);
                            if ((this.bitmapCache != null) && (this.pageStates != null)) {
                                this.bitmapCache.remove(item.layout);
                                this.pageStates.remove(item.layout);
                            }

                            for (int j = 0; j < this.chapterIndexList.size(); ++j) {
                                // The Integer from the list is compared with == against an int,
                                // which unboxes it, so values rather than references are compared.
                                if (this.chapterIndexList.get(j) == chapterIndex2) {
                                    this.chapterIndexList.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A chapter that earlier got a failed placeholder loses every page of that chapter
            // from the list, and leaves the matching failed queue when the removed page is that
            // placeholder. Removing inside the loop is allowed because the CopyOnWriteArrayList
            // iterator walks a snapshot.
            if (this.failedPayChapters.contains(page.chapterIndex) || this.failedDataChapters.contains(page.chapterIndex)) {
                for (ReaderPage item : this.pageList) {
                    if (item.chapterIndex != page.chapterIndex) {
                        continue;
                    }
                    if (item.state == PageState.Failed_Pay) {
                        this.failedPayChapters.remove(Integer.valueOf(page.chapterIndex));
                    } else if (item.state == PageState.Failed_Data) {
                        this.failedDataChapters.remove(Integer.valueOf(page.chapterIndex));
                    }

                    this.pageList.remove(item);
                    this.refreshPageList(false);
                }
            }
        }

        boolean inserted = false;
        // Insertion goes to the front when the list is empty or the page comes first, to the end
        // when the last page comes before it, and otherwise between the first pair it falls
        // strictly between. Example: pages of chapters 3 and 5 take a chapter-4 page at index 1. A
        // page that fits no pair is not inserted.
        if (this.pageList.size() != 0 && !this.isBefore(page, this.pageList.get(0))) {
            ReaderPage item = this.pageList.get(this.pageList.size() - 1);
            if (!this.isBefore(item, page)) {
                for (int i = 0; i < this.pageList.size() - 1; ++i) {
                    if (this.isBefore(this.pageList.get(i), page) && this.isBefore(page, this.pageList.get(i + 1))) {
                        this.pageList.add(i + 1, page);
                        inserted = true;
                        break;
                    }
                }
            } else {
                this.pageList.add(this.pageList.size(), page);
                inserted = true;
            }
        } else {
            this.pageList.add(0, page);
            inserted = true;
        }

        if (inserted) {
            addIndex = this.pageList.indexOf(page);
            Logger2.debugWithTag("ShiftPageViewController", StringHelper.newBuilder("add page,chapterIndex: ")
                    .append(page.chapterIndex).append("paragraph index: ")
                    .append(page.layout.getParagraphIndex()).append("list index:").append(addIndex).toString());
            // For content pages the refresh is held back when the page is in a chapter before
            // currentChapterIndex with an unfinished layout, or when it lies before the pending
            // jump target. Example: with target "4:10", page 4:3 or any chapter-3 page does not
            // refresh the list.
            if (page.state != PageState.Failed_Pay && page.state != PageState.Failed_Data && !addEmpty) {
                AdLayoutState layout;
                if (page.chapterIndex >= this.currentChapterIndex || (layout = page.layout) == null || layout.isComplete()) {
                    // 页面位于待跳转位置之前时暂不刷新
                    if (this.jumpTarget != null && this.jumpTarget.size() > 0) {
                        Iterator<String> iterator = this.jumpTarget.keySet().iterator();
                        if (iterator.hasNext()) {
                            String[] target = iterator.next().split(":");
                            String[] current = (page.chapterIndex + ":" + page.pageIndex).split(":");
                            if (target != null && target.length > 0 && current != null && current.length > 0) {
                                try {
                                    int targetChapterIndex = Integer.parseInt(target[0]);
                                    int targetPosition = Integer.parseInt(target[1]);
                                    int pageChapterIndex = Integer.parseInt(current[0]);
                                    int pagePosition = Integer.parseInt(current[1]);
                                    if (pageChapterIndex < targetChapterIndex || pageChapterIndex == targetChapterIndex && pagePosition < targetPosition) {
                                        needRefresh = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    needRefresh = false;
                }
            }

            if (needRefresh) {
                this.refreshPageList(false);
            }

            // Failed pages have no text to draw, so only other pages are rendered.
            if (page.state != PageState.Failed_Pay && page.state != PageState.Failed_Data) {
                this.renderPage(page);
            }
        }
        return addIndex;

    }

    /**
     * Null when there is no controller or the controller has no delegate.
     */
    public static PageModelList getPageModelList() {
        ReaderController controller = (ReaderController) ReaderHolder.instance;
        if (controller == null) {
            return null;
        }
        AdConfig2 readerDelegate = controller.getReaderDelegate();
        return readerDelegate == null ? null : readerDelegate.pageModels;
    }

    /**
     * Static accessors: each reads or writes one field of the given adapter, and each setter
     * returns the value it stored.
     */
    public static RelativeLayout getEmptyViewOf(ShiftPageAdapter adapter) {
        return adapter.emptyView;
    }

    /**
     * Stops the countdown: the pending tick is removed and ReaderHelper.count is set to -1, which
     * getLoadingView reads as no countdown.
     */
    public static void resetLoadingState(ShiftPageAdapter adapter) {
        adapter.handler.removeMessages(1);
        ReaderHelper.count = -1;

    }

    /**
     * Sends the loading-page show event unless loadingShown is set; unlike getLoadingView it does
     * not set the flag.
     */
    public static void reportLoadingShown(ShiftPageAdapter adapter) {
        if (!adapter.loadingShown) {
            EventReporter.reportEvent("", "show", "reader_loading", "reader_loading_page", "");
        }

    }

    public static long setLastLoadTimeOf(ShiftPageAdapter adapter, long lastLoadTime) {
        adapter.lastLoadTime = lastLoadTime;
        return lastLoadTime;
    }

    /**
     * Returns shouldShowTail(model), including its side effect on BookTailManager.
     */
    public static boolean isEmptyPageOf(ShiftPageAdapter adapter, ReaderPage model) {
        return adapter.shouldShowTail(model);
    }

    public static int getPageHeightOf(ShiftPageAdapter adapter) {
        return adapter.pageHeight;
    }

    public static int getCurrentPositionOf(ShiftPageAdapter adapter) {
        return adapter.currentPosition;
    }

    public static Handler getHandlerOf(ShiftPageAdapter adapter) {
        return adapter.handler;
    }

    public static ConcurrentHashMap setBitmapCacheOf(ShiftPageAdapter adapter, ConcurrentHashMap bitmapCache) {
        adapter.bitmapCache = bitmapCache;
        return bitmapCache;
    }

    public static ConcurrentHashMap getPageStatesOf(ShiftPageAdapter adapter) {
        return adapter.pageStates;
    }

    public static int getPageWidthOf(ShiftPageAdapter adapter) {
        return adapter.pageWidth;
    }

    public static RelativeLayout setEmptyViewOf(ShiftPageAdapter adapter, RelativeLayout layout) {
        adapter.emptyView = layout;
        return layout;
    }

    public static String getBookIdOf(ShiftPageAdapter adapter) {
        return adapter.bookId;
    }

    public static ConcurrentHashMap setPageStatesOf(ShiftPageAdapter adapter, ConcurrentHashMap states) {
        adapter.pageStates = states;
        return states;
    }

    public static void applyPendingJumpOf(ShiftPageAdapter adapter) {
        adapter.applyPendingJump();
    }

    public static void renderPageOf(ShiftPageAdapter adapter, ReaderPage page) {
        adapter.renderPage(page);
    }

    public static ConcurrentHashMap getBitmapCacheOf(ShiftPageAdapter adapter) {
        return adapter.bitmapCache;
    }

    public static boolean setPageLoadingOf(ShiftPageAdapter adapter, boolean pageLoading) {
        adapter.pageLoading = pageLoading;
        return pageLoading;
    }

    public static boolean setLoadingShownOf(ShiftPageAdapter adapter, boolean loadingShown) {
        adapter.loadingShown = loadingShown;
        return loadingShown;
    }

    public static ShiftPageViewController getReaderCallbackOf(ShiftPageAdapter adapter) {
        return adapter.readerCallback;
    }

    public static boolean isPageLoadingOf(ShiftPageAdapter adapter) {
        return adapter.pageLoading;
    }

    public static int getCurrentChapterIndexOf(ShiftPageAdapter adapter) {
        return adapter.currentChapterIndex;
    }

    public static CopyOnWriteArrayList getPagesOf(ShiftPageAdapter adapter) {
        return adapter.pages;
    }

    public static CopyOnWriteArrayList setPagesOf(ShiftPageAdapter adapter, CopyOnWriteArrayList pages) {
        adapter.pages = pages;
        return pages;
    }

    public static Object getPageLockOf(ShiftPageAdapter adapter) {
        return adapter.pageLock;
    }

    public static ConcurrentHashMap getChapterPositionMapOf(ShiftPageAdapter adapter) {
        return adapter.chapterPositionMap;
    }

    /**
     * The chapter first added to chapterIndexList, or -1 when the list is missing or empty; given
     * addPage's rule this is the chapter whose placeholder was accepted.
     */
    public int firstRequestedChapter() {
        int pos = -1;
        if (this.chapterIndexList != null) {
            if (this.chapterIndexList.size() != 0) {
                pos = this.chapterIndexList.get(0);
            }
        }
        return pos;
    }


    /**
     * Publishes pageList: the clone taken first gives the UI task a fixed list that later inserts
     * cannot change. readyChapters is rebuilt from the clone, then the clone and loadNxt go to the
     * UI task; without an FBReader activity the rebuild still happens but nothing is posted.
     */
    public final void refreshPageList(final boolean loadNxt) {
        final CopyOnWriteArrayList<ReaderPage> list = (CopyOnWriteArrayList<ReaderPage>) this.pageList.clone();
        if (this.readyChapters == null) {
            this.readyChapters = new CopyOnWriteArrayList();
        }

        this.readyChapters.clear();
        for (ReaderPage item : list) {
            // A chapter is added once per page whose layout's isReady() is false, so it may appear
            // several times; contains checks are unaffected.
            if (!item.layout.isReady()) {
                this.readyChapters.add(item.chapterIndex);
            }
        }
        Activity fb = ReaderHelper.getFBReader();
        if (fb != null) {
            fb.runOnUiThread(new BookmarkRefreshTask(this, list, loadNxt));
        }
    }

    /**
     * Synchronized on pageLock like getCount, so the emptiness test sees one consistent pages
     * list.
     */
    public boolean isPagesEmpty() {
        synchronized (this.pageLock) {
            return this.pages == null || this.getCount() == 0;
        }
    }


    /**
     * Applies a rendered page image to its view on the UI thread; nothing happens without an
     * FBReader activity.
     */
    public void notifyViewReady(final ReaderPage page, final View view) {
        Activity fb = ReaderHelper.getFBReader();
        if (fb != null) {
            fb.runOnUiThread(new PageImageApplier(this, view, page));
        }

    }

    /**
     * Zero or negative sizes, as from an unmeasured view, are ignored, so the last valid size
     * stays in use.
     */
    public void setPageSize(int w, int h) {
        Logger2.debugWithTag("ZLTextPageAdapter", "width: " + w + " height: " + h);
        if (w > 0 && h > 0) {
            if (this.pageWidth != w || this.pageHeight != h) {
                this.pageWidth = w;
                this.pageHeight = h;
            }
        }
    }

    /**
     * Adds a Failed_Data page once per chapter. The chapter is queued only after addPage, so
     * addPage does not treat this insert as replacing an earlier failed page and remove the
     * chapter's pages.
     */
    public final void markFailedData(ReaderPage page, int chapterIndex) {
        if (!this.failedDataChapters.contains(page.chapterIndex)) {
            page.state = PageState.Failed_Data;
            this.addPage(page, false, chapterIndex);
            this.failedDataChapters.add(page.chapterIndex);
        }

    }

    /**
     * Renders the served page at this adapter position; out-of-range positions do nothing because
     * getItem returns null.
     */
    public void loadPageAt(int page) {
        ReaderPage m = this.getItem(page);
        if (m != null) {
            this.renderPage(m);
        }
    }

    /**
     * Jumps at once when the "chapter:position" key already has a list position; otherwise stores
     * it as the only pending target, which applyPendingJump later consumes and addPage uses to
     * hold back refreshes.
     */
    public void setJumpTarget(String target) {
        if (this.chapterPositionMap.get(target) != null) {
            int position = this.chapterPositionMap.get(target);
            this.readerCallback.jumpToPosition(position);
            Logger2.debugWithTag("ShiftPageViewController", "setJumpChapterIndex jump to " + target + "position in list" + position);
            return;
        }
        this.jumpTarget.clear();
        this.jumpTarget.put(target, Boolean.TRUE);
    }

    @Override
    public int getCount() {
        synchronized (this.pageLock) {
            return this.pages != null ? this.pages.size() : 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Page states AD, BOOK_TAIL_THANKS and CHAPTER_END_COMMENT take precedence over the chapter's
     * status; other pages are typed by the status from the model list, which stays
     * ChapterStatus.EMPTY when the page or model list is missing.
     */
    @Override
    public int getItemViewType(int position) {
        ReaderPage page = this.getItem(position);
        PageModelList modelList = getPageModelList();
        ChapterStatus status = ChapterStatus.EMPTY;
        if (page != null && modelList != null) {
            status = modelList.getSegmentText(page.chapterIndex);
        }

        if (page != null && page.state == PageState.AD) {
            return 6;
        } else if (page != null && page.state == PageState.BOOK_TAIL_THANKS) {
            return 7;
        } else if (page != null && page.state == PageState.CHAPTER_END_COMMENT) {
            return 8;
        } else {
            // The case numbers are ordinals of ChapterStatus, so this mapping follows that enum's
            // declaration order. Reordering or inserting constants there changes which view a
            // chapter gets. Ordinal 2 maps to type 5, ordinals 3 to 5 share type 4
            // (getLoadingView), 6 maps to 3, 7 to 1, 8 to 2, and anything else is a normal text
            // page, type 0.
            switch (status.ordinal()) {
                case 2:
                    return 5;
                case 3:
                case 4:
                case 5:
                    return 4;
                case 6:
                    return 3;
                case 7:
                    return 1;
                case 8:
                    return 2;
                default:
                    return 0;
            }
        }
    }

    /**
     * Must stay above the highest type from getItemViewType, which is 8; the list view rejects
     * type values outside 0 to count - 1.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * Returns null for out-of-range positions instead of throwing; getView and getAdView rely on
     * this at the list's edges.
     */
    @Override
    public ReaderPage getItem(int position) {
        synchronized (this.pageLock) {
            if (this.pages == null) {
                return null;
            } else {
                return position >= 0 && position < this.getCount() ? this.pages.get(position) : null;
            }
        }
    }

    /**
     * Renders the given pages, then evicts every cached bitmap and state whose layout is not one
     * of theirs, compared by identity, all under pageLock. Example: passing the current page and
     * its two neighbours keeps only their three layouts' entries.
     */
    public void recyclePages(ReaderPage[] models) {
        synchronized (this.pageLock) {
            for (ReaderPage model : models) {
                if (model != null) {
                    this.renderPage(model);
                }
            }

            Logger2.debugWithTag("ShiftPageViewController", "synchronized start -- recycle()");
            if (this.pageStates != null && this.bitmapCache != null) {
                // Removing from a ConcurrentHashMap while iterating its key set is allowed; its
                // iterator does not throw ConcurrentModificationException.
                for (AdLayoutState item : this.pageStates.keySet()) {
                    // 不属于传入页面的缓存位图将被移除
                    boolean inUse = false;
                    for (ReaderPage model : models) {
                        if (model != null && model.layout == item) {
                            inUse = true;
                            break;
                        }
                    }
                    if (!inUse) {
                        this.pageStates.remove(item);
                        this.bitmapCache.remove(item);
                    }
                }

                System.gc();
            }

            Logger2.debugWithTag("ShiftPageViewController", "synchronized end -- recycle()");
        }
    }

    /**
     * Outside shift mode nothing happens and workerStopped keeps its value. A running thread is
     * kept; a new one is made only after stopWorker has cleared the field.
     */
    public void startWorker() {
        if (ShiftPageViewController.isShiftMode()) {
            if (this.workerThread == null) {
                this.workerThread = new PageLoadThread(this);
                this.workerThread.start();
            }

            this.workerStopped = false;
        }
    }

    /**
     * Accepts the current chapter, taken from the controller's current item when a controller
     * exists, and the next one; the previous one only when it is the jump chapter. Example: with
     * current 5, chapters 5 and 6 pass, 4 passes only when jumpChapterIndex is 4, and 3 or 7 fail.
     */
    public boolean isChapterInRange(int chapterIndex) {
        int currentPosition = this.currentChapterIndex;
        if (this.readerCallback != null) {
            currentPosition = this.readerCallback.getCurrentItem();
        }

        if (chapterIndex != currentPosition && chapterIndex != currentPosition + 1) {
            int previous = currentPosition - 1;
            if (chapterIndex >= previous && (chapterIndex != previous || chapterIndex == ShiftPageViewController.jumpChapterIndex)
                    && chapterIndex <= currentPosition + 1) {
                int targetIndex = ShiftPageViewController.jumpChapterIndex;
                if (targetIndex == -1 || chapterIndex == targetIndex) {
                    return true;
                }
            }
            Logger2.debugWithTag("pagescroll", "add fail, abort former chapter data:" + chapterIndex + "currentChapterIndex :" + currentPosition);
            return false;
        }
        return true;
    }

    /**
     * Posts a data-change task to the UI thread when an FBReader activity exists.
     */
    public void notifyDataChanged() {
        Activity fb = ReaderHelper.getFBReader();
        if (fb != null) {
            fb.runOnUiThread(new NotifyDataChangedTask(this));
        }

    }

    /**
     * Five seconds after a reload request (the retry title): a load that has stopped by then is
     * shown again, so the failed chapter's error view comes back.
     */
    public void retryLoad() {
        // While the worker is running this does nothing.
        if (this.workerStopped) {
            notifyDataChanged();
        }
    }

    /**
     * Drops every cached page, bitmap and chapter record and reloads one chapter; passing -1
     * reloads currentChapterIndex with the bookId field as the position.
     */
    public void resetChapters(int chapterIndex, String position) {
        if (this.pageStates != null) {
            this.pageStates.clear();
        }

        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
        }

        if (chapterIndex == -1) {
            chapterIndex = this.currentChapterIndex;
            position = this.bookId;
        }

        if (this.failedPayChapters != null) {
            this.failedPayChapters.clear();
        }

        if (this.failedDataChapters != null) {
            this.failedDataChapters.clear();
        }

        if (this.chapterIndexList != null) {
            this.chapterIndexList.clear();
        }

        if (this.readyChapters != null) {
            this.readyChapters.clear();
        }

        if (this.pageList != null) {
            this.pageList.clear();
        }

        if (this.chapterPositionMap != null) {
            this.chapterPositionMap.clear();
        }

        // Cached ad cards are keyed by page objects that are no longer listed after the clear, so
        // the whole LRU is emptied.
        LruCache<ReaderPage, View> viewCache = AdViewCache.getInstance().viewCache;
        if (viewCache != null) {
            viewCache.evictAll();
        }

        // refreshPageList posts the now empty list and empties readyChapters before any new
        // content is requested.
        this.refreshPageList(false);
        // The worker is started if stopped, and its queued tasks are dropped so older requests do
        // not run after the reset.
        startWorker();
        if (this.workerThread != null) {
            this.workerThread.clearTasks();
        }

        // -1 can remain when currentChapterIndex itself is -1; chapter 0 is used then.
        if (chapterIndex == -1) {
            chapterIndex = 0;
        }

        ShiftPageViewController.jumpChapterIndex = -1;
        this.requestContent(chapterIndex, position);
    }

    /**
     * Queues a PageHolder for the worker, but only in shift mode and when reading is not
     * restricted.
     */
    public void requestContent(int chapterIndex, String position) {
        if (ShiftPageViewController.isShiftMode() && !ReaderHelper.isRestricted()) {

            try {
                PageHolder holder = new PageHolder(this, chapterIndex, position);
                // A position other than the chapter start becomes the jump target, so the list
                // moves there once its page exists.
                if (chapterIndex != -1 && position != null && !TextUtils.equals(position, PageModelList.formatPosition(0, 0, 0))) {
                    this.setJumpTarget(chapterIndex + ":" + position);
                }

                // When more than 2000 ms have passed since lastLoadTime the worker is stopped and
                // replaced, which discards its queue; this task then goes to the new thread.
                if (System.currentTimeMillis() - this.lastLoadTime > 2000L && ShiftPageViewController.isShiftMode()) {
                    this.stopWorker();
                    this.startWorker();
                }

                if (this.workerThread != null) {
                    this.workerThread.addTask(holder);
                }
            } catch (Exception e) {
                Logger2.errorWithTag("ShiftPageViewController", StringHelper.newBuilder("request content error").append(e.getMessage()).toString());
            }
        }

    }

    /**
     * Turns a chapter's text into consecutive Ready pages: each page is bound by the gesture
     * handler and added in order, and the next page is seeded from the previous page's layout
     * until a layout is complete or addPage refuses one. Without a PageDrawContext the given page
     * is just rendered.
     */
    public final void onContentLoaded(final int chapterIndex, ReaderPage page, AdLayoutState adLayoutState) {
        ReaderController readerHost = (ReaderController) ReaderHolder.instance;
        if (readerHost == null) {
            return;
        }
        final GestureHandler pager = readerHost.getReaderDelegate();
        if (pager == null || !(pager.drawContext instanceof PageDrawContext)) {
            this.renderPage(page);
            return;
        }

        // Chapters outside the current reading window, as isChapterInRange defines it, are dropped
        // without adding pages.
        if (!this.isChapterInRange(page.chapterIndex)) {
            return;
        }

        Logger2.debugWithTag("ShiftPageViewController", "read content success!");
        page.content.setLayout(adLayoutState);
        pager.attachPage(page);
        pager.bindPage(page, page.content, page.layout);
        // A page index is looked up in the model list only when the content reports it is not
        // ready.
        if (!page.content.isReady() && getPageModelList() != null) {
            page.pageIndex = getPageModelList().findPageIndex(page.chapterIndex, page.content);
        }

        page.state = PageState.Ready;
        // The page the layout completes on ends the chapter (marked before the list shows it):
        // the chapter-end comment page goes after it.
        page.isTailPage = page.layout.isComplete();
        int idx = this.addPage(page, false, page.chapterIndex);
        // The chapter counts as ready once its first page has been inserted.
        if (idx != -1) {
            this.readyChapters.add(chapterIndex);
        }
        // Example: a chapter laid out over three pages adds pages one, two and three and stops
        // when the third page's layout is complete; a refused page (-1) ends the loop early.
        while (idx != -1 && !page.layout.isComplete()) {
            if (idx != -1) {
                ReaderPage nextPage = new ReaderPage();
                nextPage.chapterIndex = chapterIndex;
                // Each new page is seeded with the previous page's layout object before the
                // gesture handler binds it.
                nextPage.content.setLayout(page.layout);
                pager.attachPage(nextPage);
                pager.bindPage(nextPage, nextPage.content, nextPage.layout);
                if (!page.content.isReady() && getPageModelList() != null) {
                    nextPage.pageIndex = getPageModelList().findPageIndex(chapterIndex, nextPage.content);
                }

                nextPage.state = PageState.Ready;
                nextPage.isTailPage = nextPage.layout.isComplete();
                idx = this.addPage(nextPage, false, nextPage.chapterIndex);
                page = nextPage;
            }
        }
    }

    /**
     * Fills the error view. When ReaderHelper has both a url text and a title, those are shown,
     * with %s in the title replaced by the countdown clamped at 0; otherwise the detail depends on
     * network availability and the label is the reload string.
     */
    public final void updateEmptyView(View emptyView) {
        if (emptyView != null) {
            TextView retryView = (TextView) emptyView.findViewById(R.id.empty_btn_reload);
            TextView detailView = (TextView) emptyView.findViewById(R.id.detail_title);
            ImageView iconView = (ImageView) emptyView.findViewById(R.id.empty_icon);
            iconView.setVisibility(View.VISIBLE);

            boolean isDefaultDarkTheme = ReaderHelper.isDefaultDarkTheme();
            retryView.setBackgroundResource(isDefaultDarkTheme ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background);

            int bg;
            if (!TextUtils.isEmpty(ReaderHelper.currentUrl) && !TextUtils.isEmpty(ReaderHelper.titleText)) {
                ReaderHelper.sendPageEvent("show");
                detailView.setText(ReaderHelper.currentUrl);
                String des = ReaderHelper.titleText;
                // Example: a title "retry in %s" with count 3 gives "retry in 3", and with count
                // -1 gives "retry in 0".
                if (des.contains("%s")) {
                    int count = ReaderHelper.count;
                    des = String.format(des, Integer.valueOf(count <= 0 ? 0 : count));
                }

                retryView.setText(des);
                bg = isDefaultDarkTheme ? R.drawable.bdreader_error_tip_night : R.drawable.bdreader_error_tip_day;
                // This fixed label triggers a host event and, in no-ad mode, hands voice playback
                // on when the controller's current page is the one being read.
                if ("前往下章".equals(des)) {
                    ReaderHost host = ReaderManager.getInstance(emptyView.getContext()).launcher;
                    if (host != null) {
                        host.notifyEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                    }
                    ReaderController controller = ReaderHelper.getReader();
                    if (controller != null && ReaderHelper.isNoAdMode()) {
                        int currentIdx = controller.getCurrentPageIndex();
                        VoicePlaybackState playbackState = VoicePlaybackState.instance;
                        if (currentIdx == playbackState.currentIndex) {
                            playbackState.currentIndex = -1;
                            EmptyMarker marker = controller.emptyMarker;
                            if (marker != null) {
                                // The spoken notice plays only when playback is not paused; the
                                // pending chapter and marker are cleared either way.
                                if (!playbackState.paused) {
                                    long voiceDuration = VoicePlayManager.sessionPlayTime;
                                    ((NoticePlayer) marker).showNotice(",因部分内容不符合国家相关法律法规要求，本章已下架，即将为您朗读下一章未下架内容", voiceDuration);
                                }
                                controller.pendingChapterIndex = -1;
                                controller.emptyMarker = null;
                                controller.pendingChapterIndex = -1;
                            }
                        }
                    }
                }
            } else {
                detailView.setText(ImageUtils2.isNetworkAvailable(emptyView.getContext()) ? ImageUtils2.formatError("dataError") : emptyView.getContext().getString(R.string.bdreader_emptyview_detail_text));
                bg = isDefaultDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
                retryView.setText(emptyView.getContext().getString(R.string.bdreader_emptyview_reload));
            }

            iconView.setBackgroundResource(bg);
        }
    }

    /**
     * Clears and nulls the caches and queues, empties the lists under pageLock and notifies the
     * list view, removes handler message 0 and stops the worker if it is running. loadChapter and
     * getPageView recreate the collections they need if called afterwards.
     */
    public void release() {
        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
            this.bitmapCache = null;
        }

        if (this.pageStates != null) {
            this.pageStates.clear();
            this.pageStates = null;
        }

        if (this.chapterIndexList != null) {
            this.chapterIndexList.clear();
            this.chapterIndexList = null;
        }

        if (this.readyChapters != null) {
            this.readyChapters.clear();
            this.readyChapters = null;
        }

        synchronized (this.pageLock) {
            if (this.pageList != null) {
                this.pageList.clear();
            }

            if (this.pages != null) {
                this.pages.clear();
                this.notifyDataSetChanged();
            }

            if (this.chapterPositionMap != null) {
                this.chapterPositionMap.clear();
            }
        }

        if (this.failedPayChapters != null) {
            this.failedPayChapters.clear();
            this.failedPayChapters = null;
        }

        if (this.failedDataChapters != null) {
            this.failedDataChapters.clear();
            this.failedDataChapters = null;
        }

        if (this.handler != null) {
            this.handler.removeMessages(0);
        }

        if (this.emptyView != null) {
            this.emptyView = null;
        }

        if (!this.workerStopped) {
            this.stopWorker();
        }
    }

    /**
     * Stops the thread's queue, interrupts it and drops the reference so startWorker creates a
     * fresh thread; workerStopped is set even when there was no thread.
     */
    public void stopWorker() {
        if (this.workerThread != null) {
            this.workerThread.clearAndStop();
            this.workerThread.interrupt();
            this.workerThread = null;
        }

        this.workerStopped = true;
    }
}
