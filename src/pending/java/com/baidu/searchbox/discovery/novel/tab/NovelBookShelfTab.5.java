package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.browser.model.ReaderHelper;
import app.novel.reader.NovelPrefs;
import app.novel.core.reader.NovelUtils;
import app.novel.reader.ReaderHolder;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.shelf3.BookFreeListener;
import app.novel.core.shelf.data.manager.ShelfDataManager;
import app.novel.shelf2.BookShelfRefreshTask;
import app.novel.shelf2.ShelfItemCallback;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.novel.ad.AdState;
import app.novel.toast.ToastUtil;
import app.novel.util.AdHelper;
import app.novel.reader.shelf.cache.ShelfListController;
import app.shelf.list.RecyclerPullRefresh;
import app.novel.reader.util.DisplayUtils;
import novelkit.shelf.base.list.res.util.ResourceUtils;
import app.novel.shelf.NovelShelfUtils;
import novelkit.shelf.base.pull.listener.ShelfPullListener;

import java.util.List;

public class NovelBookShelfTab extends NovelTab implements BookFreeListener, NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, RecyclerPullRefresh.ScrollListener, ShelfPullListener, NovelShelfListHeadView.ShelfItemListener {

    /**
     * -1 means no refresh has been recorded yet.
     */
    public static long lastRefreshTime = -1L;

    /**
     * volatile so that a change written on one thread is seen by readers on other threads.
     */
    public static volatile boolean isForeground = false;

    public Context shelfContext;

    public RecyclerView shelfRecyclerView;

    public boolean isRefreshing = false;


    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }


    public final void showRefreshTip(boolean showRes, String tip) {
        if (pullRefresh != null) {
            // The toast appears only when no pull refresh is in progress, the tab is in the
            // foreground, the feature is enabled and the tip is non-empty. The header result is
            // shown in every case.
            if (!pullRefresh.isRefreshingState()) {
                if (isForeground && NovelPrefs.isFeatureEnabled(NovelUtils.getHandler()) && !TextUtils.isEmpty(tip))
                    ToastUtil.makeToast(shelfContext, tip).show(false);
            }
            pullRefresh.showResult(showRes, tip);
            FrameLayout headerLayout = pullRefresh.getHeaderLayout();
            if (headerLayout != null) {
                HeaderRefreshIndicator refreshIndicator = (HeaderRefreshIndicator) headerLayout
                        .findViewById(R.id.refresh_over_tip);
                if (refreshIndicator != null && getActivity() != null) {
                    refreshIndicator
                            .setBackground(getActivity().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshIndicator.setTextColor(ResourceUtils.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                    getActivity();
                    // The result icon is drawn 11 dp wide and 11 dp high.
                    int iconSize = DisplayUtils.dpToPx(11.0F);
                    getActivity();
                    refreshIndicator.setDrawableAt(drawable, 0, iconSize, DisplayUtils.dpToPx(11.0F));
                }
            }
        }
    }


    public BdBaseImageView sortIcon;
    public ViewGroup adContainer;
    public boolean pendingLoad;
    public NovelContainerImageView backgroundImage;
    public BdBaseImageView femaleIcon;



    // recyclerview adapter
    public ShelfAdapterWrapper shelfAdapter;

    public ShelfListController shelfListController;


    @Override
    public void onItemClick(final NovelBaseShelfItemView itemView, final ShelfBookEntry bookInfo) {
        long gid = -1L;
        boolean isAd = false;
        // Type 0 is a book and selects its gid. Type 2 is an ad and uses -2 as the marker. Any
        // other type keeps -1 and selects no ad.
        if (bookInfo.getItemType() == 0) {
            NovelBookShelfItemInfo book = (NovelBookShelfItemInfo) bookInfo;
            gid = book.mGid;
        } else if (bookInfo.getItemType() == 2) {
            // ad item: preselect the ad entry instead of a book
            isAd = true;
            gid = -2L;
        }
        AdState.shelfState.getTag();

        openShelfEdit(isAd, gid, 1);
    }

    public final int findPositionByGid(long gid) {
        final List<NovelBookShelfItemInfo> infos = shelfAdapter.getItems();
        for (int i = 0, len = infos.size(); i < len; i++) {
            if (infos.get(i).cid == gid) {
                return i;
            }
        }
        // Returns -1 when no item matches.
        return -1;
    }


    public final void setShelfMode(int mode) {
        if (shelfRecyclerView == null) {
            return;
        }
        // The controller is built once, on the first call that has a recycler view. Its listeners
        // and item callback are wired up only at that point.
        if (shelfListController == null) {
            shelfListController = new ShelfListController(getActivity(), shelfRecyclerView);
            shelfListController.itemListener = this;
            ShelfAdapterWrapper gridAdapter = shelfListController.gridAdapter;
            if (gridAdapter != null) {
                ShelfItemAdapter itemAdapter = gridAdapter.itemAdapter;
                if (itemAdapter != null) {
                    itemAdapter.itemListener = this;
                }
            }
            shelfListController.setItemCallback(new ShelfItemCallback(this));
            // Only mode 1 is logged as "sudoku"; every other value is logged as "list". This event
            // fires only when the controller is first created, not on later switches.
            int newShelfMode = (mode == 1 ? 1 : 0);
            NovelShelfUtils.logEvent(getPageSource(), "show", "shelf_mode", (newShelfMode != 0 ? "sudoku" : "list"), null, null, null);
        }
        if (shelfListController != null) {
            // The layout is switched on every call. Afterwards shelfAdapter is read from
            // linearAdapter again.
            shelfListController.switchLayout(mode);
            shelfAdapter = shelfListController.linearAdapter;
            if (shelfAdapter != null) {
                // The ad container is created once and then reused as the header view across mode
                // switches.
                if (adContainer == null) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(getActivity());
                }
                ViewGroup headerView = adContainer;
                ShelfItemAdapter itemAdapter = shelfAdapter.itemAdapter;
                if (itemAdapter != null) {
                    itemAdapter.headerView = headerView;
                }
            }
        }
    }

    public final void openShelfEdit(boolean needAdSelected, long defGid, int from) {
        if (shelfAdapter == null || shelfRecyclerView == null) {
            return;
        }
        int firstHeadPos = 0;
        int visibleTop = 0;
        // Nothing opens when there are no items and no groups. Groups alone are enough to open the
        // edit screen.
        if (shelfAdapter.getItems() == null || (shelfAdapter.getItems().isEmpty() && ShelfGroupManager.getGroupCount() == 0)) {
            return;
        }
        // The edit screen gets this adapter through the data manager singleton, so it must be set
        // before the activity starts.
        ShelfDataManager.getInstance().shelfAdapter = this.shelfAdapter;
        Intent intent = new Intent(shelfContext, NovelShelfEditActivity.class);
        if (shelfRecyclerView != null && shelfAdapter != null) {
            RecyclerView.LayoutManager manager = shelfRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) manager).d();
                firstHeadPos = shelfAdapter.toAdapterPosition(firstVisibleItem);
            }
        }
        intent.putExtra("first_visible_view_pos", firstHeadPos);
        View firstVisibleView = shelfRecyclerView.getChildAt(0);
        int[] location = new int[2];
        // When the first child is a shelf item, its top is passed and the offset is the recycler's
        // window position. Otherwise the second child's window position is used and no top is
        // sent. If there is no second child, list_offset_y stays 0.
        if (firstVisibleView instanceof AbsNovelBookShelfItemView) {
            shelfRecyclerView.getLocationInWindow(location);
            visibleTop = firstVisibleView.getTop();
            intent.putExtra("first_visible_view_top", visibleTop);
        } else {
            firstVisibleView = shelfRecyclerView.getChildAt(1);
            if (firstVisibleView != null) {
                firstVisibleView.getLocationInWindow(location);
            }
        }
        intent.putExtra("from", from);
        intent.putExtra("list_offset_y", location[1]);
        intent.putExtra("default_select_ad", needAdSelected);
        intent.putExtra("default_select_gid", defGid);
        // Needed because shelfContext may not be an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shelfContext.startActivity(intent);
    }

    public void refreshShelf() {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        if (this.shelfRecyclerView != null) {
            shelfRecyclerView.j(0);
        }

        doRefresh();
    }


    @Override
    public void loadData() {
        pendingLoad = true;
        // A tab in the background is flagged as refreshing. Nothing in this method clears the flag
        // again.
        if (!isForeground) {
            isRefreshing = true;
        }
        final ReaderEventListener listener = ReaderHelper.eventListener;
        if (listener != null && adContainer != null) {
            listener.onRequestShelfAdView(adContainer);
        }

        loadFeedsFromDb();
        // Runs only once a refresh time has been recorded (the initial -1 fails the > 0 test) and
        // more than 1000 ms have passed since it. For example, a refresh 500 ms ago skips this
        // block, while one 1500 ms ago posts a new refresh task 1000 ms later.
        if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime > 1000 && pullRefresh != null) {
            updateShelfState();
            updateHasBooks();
            NovelShelfUtils.postDelayed(new BookShelfRefreshTask(this), 1000);
        }
        ReaderHolder.ReadFlowManager readFlowManager = ReaderHolder.ReadFlowManager.getInstance();
        readFlowManager.currentBook = null;
        readFlowManager.currentChapter = null;
        ReaderHolder.ReadFlowManager.active = false;
        readFlowManager.reset();
        // Bottom-bar stats are sent only in shelf state 2 while in the foreground. The "all" event
        // below is logged on every load.
        if (getShelfState() == 2 && isForeground) {
            NovelShelfUtils.logEvent("bottom_bar_novel", "show", "shelf",
                    "shelf_page", null, null, null);
            AdHelper.reportShelfStat("420", "show", "shelf",
                    "shelf_page", "bottom_bar_novel", "", null);
        }
        logShelfShow();
        NovelShelfUtils.logEvent("all", "show", "shelf",
                "shelf_page", null, null, null);

    }


    public final void updateShelfState() {
        ShelfDataManager dataManager = ShelfDataManager.getInstance();
        // The feeds thread starts only when the data manager has flagged that a refresh is needed.
        if (dataManager.refreshNeeded) {
            startFeedsThread();
        }
    }





}
