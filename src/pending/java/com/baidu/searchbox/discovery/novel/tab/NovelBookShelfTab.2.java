package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novelkit.core.shelf.data.listener.ShelfChangeListener;
import app.model.book.BaseBookInfo;
import novelkit.core.shelf.data.theme.NightModeManager;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.shelf.cache.ShelfListController;
import app.shelf.list.RecyclerPullRefresh;
import novelkit.core.shelf.ui.skin.res.SkinResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.download.provider.DownloadManager2;
import app.novel.reader.NovelDiffUtility;
import app.novel.sdk.reader.NovelUtils;
import ad.feed.model.ReaderItemConfig;
import app.net.callback.NovelActivityUtils;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.ReadFlowDbManager;
import app.novel.shelf3.BookFreeListener;
import app.novel.shelf2.BookShelfRefreshTask;
import app.novel.shelf2.RefreshTimeLoader;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.novel.sdk.ui.adapter.wrapper.empty.EmptyViewConfig;
import app.novel.sdk.ui.prefs.store.sp.SpManager;
import app.novel.toast.ToastUtil;

public class NovelBookShelfTab extends NovelTab implements BookFreeListener,
        NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener,
        RecyclerPullRefresh.ScrollListener,
        ShelfChangeListener,
        NovelShelfListHeadView.HeadViewListener {
    public static long lastRefreshTime = -1;
    public Context context2;
    public FrameLayout rootLayout;
    public RecyclerView shelfRecyclerView;
    public ViewGroup contentGroup;
    public ShelfListController shelfListController;
    public ShelfAdapterWrapper shelfAdapter;
    public NovelContainerImageView backgroundImage;
    public LinearLayout bookListContainer;
    public View emptyView;
    public NovelShelfListHeadView shelfHeadView;
    public DownloadManager2 bookManager = null;
    public boolean initialized = false;
    public boolean pullEnabled = false;
    public int pendingPosition = -1;
    public String currentTag;
    public NightModeManager nightModeManager;
    public ShelfScrollListener scrollListener;

    /**
     * Holds the tab only through a WeakReference, so the listener registered on the RecyclerView
     * does not keep the tab alive. Once the tab is collected, scroll events do nothing.
     */
    private static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            this.tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab != null) {
                ImageView backgroundImage2 = NovelBookShelfTab.getBookCover(tab);
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                if (backgroundImage2 != null) {
                    // Uses the total vertical offset rather than dy, so the background always sits
                    // at minus the content offset. At offset 120 it is shifted up 120 px, and it
                    // returns to 0 at the top.
                    backgroundImage2.setTranslationY(-scrollDistance);
                }
                Context context = tab.getHostContext();
                // Only a NovelHomeActivity host is told of the scroll, and it receives the
                // absolute offset.
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).onShelfScroll(Math.abs(scrollDistance), true);
                }
            }
        }
    }

    private static class ShelfTimestamps {
        public long endTime;
        public long startTime;
    }

    @Override
    @SuppressLint({"PrivateResource"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelDiffUtility.logTrace("", "", "onCreateView");
        // The field is static, so this reset affects every instance and not just this tab.
        lastRefreshTime = -1L;
        this.context2 = getHostContext();
        this.pullRefresh = new RecyclerPullRefresh(getHostContext(), this);
        this.pullRefresh.setRefreshable(false);
        setPullEnabled(true);
        this.pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Context context = NovelBookShelfTab.getContext(NovelBookShelfTab.this);
                // When offline, the tab shows the toast, clears the refresh state and returns
                // without loading shelf data.
                if (!NovelActivityUtils.isNetworkConnected()) {
                    ToastUtil.makeText(NovelBookShelfTab.getContext(NovelBookShelfTab.this), R.string.novel_common_net_error).show(false);
                    NovelBookShelfTab.clearRefreshFlag(NovelBookShelfTab.this);
                    NovelBookShelfTab.showMessage(NovelBookShelfTab.this, false, null);
                    return;
                }
                NovelShelfUtils.sendEvent(NovelBookShelfTab.getPageTag(NovelBookShelfTab.this), "show", "shelf", "shuaxin", null, null, null);
                NovelBookShelfTab.loadShelfData(NovelBookShelfTab.this);
            }

            @Override
            public void onPullUp(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
            }
        });
        this.rootLayout = new FrameLayout(getHostContext());
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(-1, -1);
        this.backgroundImage = new NovelContainerImageView(getHostContext());
        // Width is MATCH_PARENT (-1) and height is 0, so the background image takes no space until
        // something resizes it.
        FrameLayout.LayoutParams bl = new FrameLayout.LayoutParams(-1, 0);
        this.backgroundImage.setBackgroundColor(SkinResources.getColor(R.color.GC14));
        this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The background is added before the pull-refresh view so that it is drawn beneath the
        // list.
        this.rootLayout.addView(this.backgroundImage, bl);
        this.rootLayout.addView(this.pullRefresh, l);
        NovelShelfUtils.initPullRefresh(this.pullRefresh);
        RecyclerPullRefresh pullRefresh2 = this.pullRefresh;
        if (pullRefresh2 != null) {
            LoadingLayout layout = pullRefresh2.getFooterLayout();
            if (layout instanceof FooterLoadingLayout) {
                ((FooterLoadingLayout) layout).setShowNoMore(true);
            }
        }
        if (this.pullRefresh != null) {
            // Posting defers RefreshTimeLoader until the current message on the view's thread has
            // finished.
            this.pullRefresh.post(new RefreshTimeLoader(this));
        }
        this.shelfRecyclerView = this.pullRefresh.getRecyclerView();
        SharedPreferences prefs = SpManager.Factory.TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").prefs;
        // Falls back to mode 2 both when the prefs object is null and when the key is absent.
        int mode = prefs == null ? 2 : prefs.getInt("key_book_shelf_mode", 2);
        setShelfMode(mode);
        initNoBookView();
        try {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. The container is therefore detached before it becomes the
            // header content.
            if (this.bookListContainer != null) {
                ViewGroup group = (ViewGroup) this.bookListContainer.getParent();
                if (group != null) {
                    group.removeView(this.bookListContainer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pullRefresh.setHeaderContent(this.bookListContainer);
        // Point the empty view of each shelf adapter at the no-book container.
        ShelfListController controller = this.shelfListController;
        if (controller != null) {
            LinearLayout emptyContainer = this.bookListContainer;
            ShelfAdapterWrapper gridAdapter = controller.gridAdapter;
            if (gridAdapter != null) {
                EmptyViewConfig config = gridAdapter.emptyViewConfig;
                if (config != null) {
                    config.emptyView = emptyContainer;
                }
            }
            ShelfAdapterWrapper listAdapter = controller.listAdapter;
            if (listAdapter != null) {
                EmptyViewConfig config = listAdapter.emptyViewConfig;
                if (config != null) {
                    config.emptyView = emptyContainer;
                }
            }
            ShelfAdapterWrapper editAdapter = controller.editAdapter;
            if (editAdapter != null) {
                EmptyViewConfig config = editAdapter.emptyViewConfig;
                if (config != null) {
                    config.emptyView = emptyContainer;
                }
            }
        }
        this.shelfHeadView = new NovelShelfListHeadView(getHostContext(), this.backgroundImage, this.pullRefresh, getPageSource());
        this.shelfHeadView.setListener(this);
        ShelfListController headController = this.shelfListController;
        if (headController != null) {
            NovelShelfListHeadView headView = this.shelfHeadView;
            // The header list is created on first use. Each call appends the head view, and the
            // grid adapter's headers are then cleared and rebuilt from the whole list.
            if (headController.headerViews == null) {
                headController.headerViews = new ArrayList<>();
            }
            headController.headerViews.add(headView);
            headController.gridAdapter.removeAllHeaders();
            headController.gridAdapter.addHeaderViews(headController.headerViews);
        }
        this.shelfRecyclerView.setAdapter(this.shelfAdapter);
        if (this.scrollListener == null) {
            this.scrollListener = new ShelfScrollListener(this);
        }
        this.shelfRecyclerView.b(this.scrollListener);
        this.shelfRecyclerView.a(this.scrollListener);
        this.shelfRecyclerView.setVerticalFadingEdgeEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER.
        this.shelfRecyclerView.setOverScrollMode(2);
        this.bookManager = new DownloadManager2(this.context2.getApplicationContext().getContentResolver(), this.context2.getPackageName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context2);
        long lastTime = sp.getLong("key_bookshelf_refreshed_time", 0);
        // The timestamp is rewritten only when it was never stored (0) or is more than 600000 ms
        // (10 minutes) old. A value stored 5 minutes ago is left unchanged.
        if (lastTime == 0 || System.currentTimeMillis() - lastTime > 600000L) {
            long t = System.currentTimeMillis();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("key_bookshelf_refreshed_time", t);
            editor.apply();
        }
        // Set before the state updates below, which run only when pullRefresh exists.
        this.initialized = true;
        if (this.pullRefresh != null) {
            updateShelfState();
            updateHasBooks();
            // The shelf refresh task starts 1000 ms after view creation.
            NovelShelfUtils.postDelayed(new BookShelfRefreshTask(this), 1000L);
        }
        // Applies the current night mode once at creation, so the first frame matches the theme.
        onNightModeChanged(NightModeManager.ServiceRegistry.isNightMode());
        return this.rootLayout;
    }

    /**
     * Deletes the book's download tasks, marks gid as synced, removes its chapters, then reloads
     * the list and the empty state.
     */
    public void removeBook(long gid) {
        Iterator<ReaderItemConfig> it = ReadFlowDbManager.getInstance().queryAllBooks().iterator();
        BaseBookInfo info = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BaseBookInfo b = it.next();
            // Matches gid against startTime, and the first match wins.
            if (gid == b.startTime) {
                info = b;
                break;
            }
        }
        // Stays -1 when no stored book matches, and -1 is what gets passed to deleteTasks.
        long downloadId = -1;
        if (info != null) {
            downloadId = info.downloadId;
            String path = info.path;
        }
        ReadFlowDbManager.getInstance().deleteTasks(true, downloadId);
        ReadFlowDbManager.getInstance().markBookSynced(gid);
        BaseBookInfo bookInfo = ReadFlowDbManager.getInstance().getBookInfo(gid);
        NovelUtils.removeChapter(String.valueOf(gid), bookInfo.path);
        // Runs after the database changes so that the reloaded list no longer contains the book.
        loadFeedsFromDb();
        updateEmptyState();
    }

    public final void updateDownloadState(ReaderItemConfig downLoadItem, int which) {
        int index;
        long downLoadId = downLoadItem.downloadId;
        // Acts only on a positive downloadId that findPositionByGid locates while an adapter
        // exists. In that case the item is set to status 2 and edit mode is turned on.
        if (downLoadId > 0 && (index = findPositionByGid(downLoadId)) != -1 && this.shelfAdapter != null) {
            ((NovelBookShelfItemInfo) this.shelfAdapter.getItems().get(index)).downloadStatus = 2;
            this.shelfAdapter.setEditMode(true);
            // Every value of which except 193 pauses the download.
            if (which != 193) {
                this.bookManager.pauseDownloads(downLoadId);
            }
        }
    }
}
