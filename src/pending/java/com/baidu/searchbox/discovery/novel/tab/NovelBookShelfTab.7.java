package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import novelsdk.lib.core.common.app.AppContextHolder;
import novelsdk.lib.core.common.shelf.ShelfItemClickListener;
import app.novel.reader.shelf.cache.ShelfListController;
import app.shelf.list.RecyclerPullRefresh;
import novelsdk.lib.core.bookshelf.common.stats.AdEventReporter;
import app.core.ui.widget.BusProvider;
import novelsdk.lib.core.stats.PageEventLogger;
import app.novel.util.AdHelper;
import app.novel.reader.NovelPrefs;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import novel.shelf.sync.WelfareTask;
import reader.novel.module.data.welfare.request.BaseWelfareRequest;
import app.novel.reader2.NovelLog;
import reader.novel.module.shelf.book.OnlineBookInfoHolder;
import app.novel.reader2.StatsReporter;
import app.novel.shelf2.ShelfWelfareCallback;
import app.novel.shelf3.BookFreeListener;
import reader.novel.module.shelf.book.manager.ShelfBookManager;
import app.novel.shelf.group.ShelfGroupManager;
import app.net.callback.ApiRequest;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.browser.model.ReaderHelper;
import reader.novel.module.page.sync.PayCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Shelf tab of the novel home page. It listens to shelf items, the list head view, pull-refresh
 * scrolling and book-free events, and reports shelf statistics.
 */
public class NovelBookShelfTab extends NovelTab implements BookFreeListener, NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, RecyclerPullRefresh.ScrollListener, ShelfItemClickListener, NovelShelfListHeadView.ShelfHeadListener {


    public static volatile boolean isForeground = false;
    /**
     * key 为 gid
     */
    public HashMap<Long, Long> bookTimeMap = new HashMap<>();
    public boolean recommendReported = false;
    public boolean pageShowEnabled;

    /**
     * As filled in refreshShelf2, endTime holds the gid and startTime holds the update time.
     */
    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    public void reportRecommendBookShow() {
        try {
            if (recommendReported == false) {
                List<OnlineBookInfoHolder> weiboEntities = ShelfBookManager.getInstance().topList;
                StringBuilder builder = new StringBuilder();
                if (weiboEntities != null && weiboEntities.size() > 0) {
                    for (OnlineBookInfoHolder info : weiboEntities) {
                        builder.append(info.gid).append(",");
                    }
                    // Drops the trailing comma. The list is non-empty here, so at least one is
                    // present: gids 11 and 22 give "11,22".
                    builder.deleteCharAt(builder.length() - 1);
                    StatsReporter.logShelfEvent("show", "shelf_recommend_book", builder.toString());
                }
            }
            // Set even when the top list is empty, so the show event is logged at most once while
            // this flag stays true.
            recommendReported = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public LinearLayout bookListContainer;

    public Handler mUiHandler = new RefreshHandler(this);
    public Handler dataHandler = new ShelfHandler(this);

    public boolean hasCloudSync;
    public BdBaseImageView welfareImage;
    public NovelShelfListHeadView headView;
    public FrameLayout shelfContainer;
    public LinearLayout cloudSyncGuide;
    public ShelfListController shelfListController;
    public ShelfAdapterWrapper shelfAdapter;


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Queued messages on both handlers are dropped first, so none run after the fields below
        // are nulled.
        if (dataHandler != null) {
            dataHandler.removeCallbacksAndMessages(null);
        }
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }

        int groupQuantity,bookQuantity,ungroupedBookQuantity;

        HashMap<String, String> logFromMap = new HashMap<>();
        groupQuantity = ShelfGroupManager.getGroupCount();
        bookQuantity = 0;
        ungroupedBookQuantity = 0;
        if (shelfAdapter != null) {
            bookQuantity = (shelfAdapter.getItems() == null ? 0 : shelfAdapter.getItems().size());
            // Headers plus footers plus inner items, minus groups. For example, 1 header, no
            // footers, 12 inner items and 3 groups give 10.
            ungroupedBookQuantity = shelfAdapter.getHeaderCount() + (shelfAdapter.footerViews == null? 0 : shelfAdapter.footerViews.size()) + shelfAdapter.getInnerItemCount()- groupQuantity;
        }
        logFromMap.put("group_quantity", groupQuantity+"");
        AdEventReporter.report(getPageSource(),"click","shelf","group_quantity", AdHelper.buildShelfParam(groupQuantity,""),null,null);
        logFromMap.clear();
        logFromMap.put("book_quantity", bookQuantity+"");
        AdEventReporter.report(getPageSource(),"click","shelf","book_quantity", AdHelper.buildShelfParam(bookQuantity,""),null,null);
        logFromMap.clear();
        logFromMap.put("ungrouped_book_quantity", ungroupedBookQuantity+"");
        AdEventReporter.report(getPageSource(),"click","shelf","ungrouped_book_quantity", AdHelper.buildShelfParam(ungroupedBookQuantity,""),null,null);

        // The flag guards against unregistering a receiver that is not registered, which throws.
        // It is reset so a second call skips this.
        if (hasCloudSync && getActivity() != null) {
            getActivity().unregisterReceiver(mDownloadReceiver);
            hasCloudSync = false;
        }

        bookListContainer = null;

        isForeground = false;
        //书架
        if (shelfListController != null) {
            //列表
            if (shelfListController.linearAdapter != null) {
                // Items and listener are cleared and the change is notified before the adapter
                // reference is dropped.
                shelfListController.linearAdapter.setItems(null);
                shelfListController.linearAdapter.setItemListener(null);
                shelfListController.linearAdapter.notifyDataSetChanged();
                shelfListController.linearAdapter = null;
            }
            //宫格
            if (shelfListController.shelfAdapter != null) {
                shelfListController.shelfAdapter.setItems(null);
                shelfListController.shelfAdapter.setItemListener(null);
                shelfListController.shelfAdapter.notifyDataSetChanged();
                shelfListController.shelfAdapter = null;
            }
            shelfListController.headerAdapter = null;
        }
        shelfContainer = null;
        final BusProvider instance = BusProvider.getInstance();
        instance.unregister(this);
        BusProvider.getInstance().unregister(this);
        if (shelfListController != null) {
            shelfListController.setItemListener(null);
            shelfListController = null;
        }
        ReaderHelper.unregisterListener(this);
    }

    @Override
    public void onDetach() {
        // Mirrors onDestroy, so either callback takes the tab off the bus and the reader listener.
        isForeground = false;
        final BusProvider instance = BusProvider.getInstance();
        instance.unregister(this);
        BusProvider.getInstance().unregister(this);
        ReaderHelper.unregisterListener(this);
        isAttached = false;
    }


    public void reportShelfPageShow() {

        final int mode = getShelfMode();
        // Mode 2 reports "page" only when pageShowEnabled is set. Every other mode always reports
        // "shelf_page".
        if (mode == 2) {
            if (pageShowEnabled) {
                AdEventReporter.report(getPageSource(), "show", "shelf", "page", null, null, null);
                PageEventLogger.logPageEvent("420", "show", "shelf", "page", NovelHomeActivity.SHELF_PAGE_ID, "", null);
            }
        } else {
            AdEventReporter.report(getPageSource(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    public final void refreshShelf2() {
        NovelLog.logDebugTagged("NovelBookShelfTab", "refresh()");

        // 本地的书和服务器端返回的书，都放进去，取并集
        ArrayList<OnlineBookInfo> books = ApiRequest.getInstance().getBookList();
        ArrayList<ReaderItemConfig> configs = ApiRequest.getInstance().getOfflineBooks();

        // 规则是，如果服务器返回了，则显示服务器上的；如果服务器没返回，则显示本地的
        ArrayList<ShelfTimestamps> times = new ArrayList<>();
        ArrayList<Long> remoteBooks = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            OnlineBookInfo info = books.get(i);
            ShelfTimestamps ts = new ShelfTimestamps();
            ts.endTime = info.gid;
            ts.startTime = info.updateTime;
            times.add(ts);
            remoteBooks.add(info.gid);
        }
        for (int i = 0; i < configs.size(); i++) {
            ReaderItemConfig config = configs.get(i);
            if (!remoteBooks.contains(config.gid)) {
                ShelfTimestamps ts = new ShelfTimestamps();
                ts.endTime = config.gid;
                ts.startTime = config.updateTime;
                times.add(ts);
            }
        }

        long[] gids = new long[times.size()];

        // Rebuilt on every refresh so books no longer listed drop out. If a gid appears twice, its
        // last update time wins.
        if (bookTimeMap != null) {
            bookTimeMap.clear();
        } else {
            bookTimeMap = new HashMap<Long, Long>();
        }
        for (int i = 0; i < times.size(); i++) {
            gids[i] = times.get(i).endTime;
            bookTimeMap.put(times.get(i).endTime, times.get(i).startTime);
        }

        // 加载福利数据
        loadWelfareData2(false);
        // 刷新数据
        loadShelfData();

    }

    /**
     * Returns true only when the adapter has items, updateTime is positive and the gid/updateTime
     * key is not yet in the cache set. Reaching the status check always sets chapterCount to 1.
     * Any exception, including a null cache set, returns false.
     */
    public final boolean checkBookPending(OnlineBookInfo orginBookinfo, Set<String> loadReaderPagerCache) {
        if (orginBookinfo != null) {
            if (shelfAdapter != null && shelfAdapter.getItems() != null) {
                String readerGid = String.valueOf(orginBookinfo.gid);
                try {
                    String key = NovelPrefs.buildCacheKey(readerGid, String.valueOf(orginBookinfo.updateTime));
                    if (orginBookinfo.updateTime > 0L && !loadReaderPagerCache.contains(key)) {
                        boolean isPending = ShelfBookManager.getInstance().isStatusChanged(orginBookinfo);
                        orginBookinfo.chapterCount = 1;
                        return isPending;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public final void loadWelfareData2(boolean fromCoin) {
        NovelLog.logDebugTagged("NovelBookShelfTab", "loadWelfareData()");
        BaseWelfareRequest task = new WelfareTask();
        task.callback = new ShelfWelfareCallback(this, fromCoin);
        NovelLog.logDebugTagged("NovelBookShelfTab", "isRefreshWelfare=" + task.isRefresh());
    }

    public final void updateCloudSyncGuide() {
        if (shelfContainer != null && cloudSyncGuide != null) {
            // A true last-logged-in flag reopens a guide the user had closed. The flag is cleared
            // below whichever branch runs.
            boolean isLastLogin = AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_last_logged_in", false);
            if (isLastLogin) {
                SharedPreferences.Editor editor = AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
                editor.putBoolean("cloud_sync_guide_closed", false);
                editor.apply();
            }

            getActivity();
            PageEventLogger.checkLoginState();
            // 如果有离线书籍，并且未关闭，显示
            if (ShelfBookManager.getInstance().getOfflineCount() > 0 && !AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_closed", false)) {
                getActivity();
                new PayCallback();
                // Removing first avoids adding a view that already has a parent, which throws, and
                // leaves the guide as the last child.
                shelfContainer.removeView(cloudSyncGuide);
                shelfContainer.addView(cloudSyncGuide);
            } else {
                shelfContainer.removeView(cloudSyncGuide);
            }
            SharedPreferences.Editor editor = AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_last_logged_in", false);
            editor.apply();
        }
    }

    }
