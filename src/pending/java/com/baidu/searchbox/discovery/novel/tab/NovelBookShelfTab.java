package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf3.BookFreeListener;
import ubc.UbcFlowHandler;
import ubc.UbcStatistics;
import app.shelf.list.RecyclerPullRefresh;
import app.shelf.adapter.ShelfAdapterWrapper;
import novel.reader.shelfguide.BookShelfPagePresenter;
import app.novel.core.shelf.ui.tips.CommentTextSetter;
import app.novel.shelf.NovelShelfUtils;
import base.runtime.app.MainHandler;
import app.novel.data.PayPopupConfig;
import app.download.provider.DownloadManager2;
import lib.novel.reader.base.storage.prefs.PrefsManager;
import lib.novel.reader.session.ShelfSession;
import lib.novel.reader.shelf.core.data.ShelfDataCallback;
import lib.novel.reader.shelf.core.group.ShelfGroupUtils;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 真正的书架实现界面
 */
public class NovelBookShelfTab extends NovelTab implements ShelfDataCallback, BookFreeListener,
        NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, ShelfAdapterWrapper.ShelfListController,
        NovelShelfListHeadView.HeadListener {

    public UbcFlowHandler adSlot;
    public FeedsThread feedsThread;
    public boolean hasCloudSync;
    public BdPagerTabHost mTabHost;
    public boolean hasLoadedData = false;
    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;

        private ShelfTimestamps() {
        }
    }

    public int lastOfflineCount = 0;

    public boolean isLoading = false;

    public LinearLayout bookListContainer;

    public HashMap<Long, Long> bookProgressMap = new HashMap<Long, Long>();

    public Handler mUiHandler = new RefreshHandler(this);

    public NovelContainerImageView backgroundImage;

    public LinearLayout toolbarLayout;

    public ImageView mShelfCoverView;

    public BdBaseImageView sortIcon,mShelfIcon;
    public BdBaseImageView maleIcon, femaleIcon;
    public TextView countText,countText2;
    public TextView shelfTitleText, hintText;

    public ViewGroup bookListView;

    public RecyclerView bookRecyclerView;

    public RecyclerPullRefresh pullRefresh;

    public FrameLayout headerContainer;

    public boolean isRefreshing = false;

    public View emptyView;

    public TextView emptyHint;

    public TextView emptyText;

    public ShelfAdapterWrapper shelfAdapter;

    public boolean editModeEnabled;

    public DownloadManager2 bookManager;

    public NovelShelfListHeadView listHeadView;
    public NovelShelfListHeadView floatingHeadView;

    public String shelfSource;

    public Context shelfContext;

    public ShelfScrollListener scrollListener;

    public ShelfSession shelfSession;

    public static long lastRefreshTime = -1L;

    /**
     * 下载开始时刷新书架
     */
    public BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            // Selection is cleared before the list reloads, so no stale selection refers to the
            // old rows.
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(action)) {
                NovelBookShelfTab.clearSelection(NovelBookShelfTab.this);
                NovelBookShelfTab.refreshBookList(NovelBookShelfTab.this);
            }
        }
    };

    /**
     * Captured once when the class is loaded, so later changes to NovelSkinUtils.skinEnabled are
     * not seen here; "& true" leaves the value unchanged.
     */
    public static final boolean skinEnabledSnapshot = NovelSkinUtils.skinEnabled & true;

    /**
     * Static and volatile so that writes from one thread are visible to readers on others; shared
     * by every shelf tab instance.
     */
    public static volatile boolean isForeground = false;
    public static volatile long lastResumeTime = 0L;


    public static void sendShelfStatistic(String type, String source) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("type", type);
            obj.put("page", "shelf");
            obj.put("from", "novel");
            obj.put("source", source);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The common parameters are appended to the serialized JSON before sending.
        UbcStatistics statistics=NovelShelfUtils.getUbcStatistics();
        String result=statistics.appendCommonParams(obj.toString());
        // If no UBC manager is available, the event is dropped silently.
        if(statistics.getUbcManager() != null) {
            statistics.getUbcManager().onEvent("420", result);
        }
    }

    private static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Held weakly so the scroll listener does not keep a destroyed tab alive; once it is
         * collected, scrolling does nothing.
         */
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            this.tabRef = new WeakReference<NovelBookShelfTab>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab != null) {
                // 封面随列表滚动平移
                ImageView imageView = NovelBookShelfTab.getBookCover(tab);
                int scrollTop = recyclerView.computeVerticalScrollOffset();
                if (imageView != null) {
                    // Moves the cover up by exactly the scrolled distance, e.g. an offset of 120
                    // px gives a translationY of -120.
                    imageView.setTranslationY(-scrollTop);
                }
                Context context = tab.getContext();
                // Only the home activity is told about scrolling; in any other host, only the
                // cover moves.
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).onShelfScrolled(Math.abs(scrollTop), true);
                }
            }
        }
    }

    public static void clearRefreshFlag(NovelBookShelfTab tab) {
        tab.updateListHeaderLayout2(false);

    }

    public int lastClickedPosition = -1;

    public Handler dataHandler = new ShelfHandler(this);


    public static void showDialog(PayPopupConfig configData) {
        // A null config, or shelf grouping being enabled, suppresses the dialog entirely.
        if ((configData != null) && !ShelfGroupUtils.INSTANCE.isGroupEnabled()) {
            Activity nowActivity = MainHandler.getCurrentActivity();
            // The dialog appears only while the home activity is current and the shelf is marked
            // foreground; otherwise nothing is recorded or shown.
            if (nowActivity instanceof NovelHomeActivity && isForeground) {
                // 记录弹窗展示次数与时间
                PrefsManager sharedPref = PrefsManager.getPrefs("NOVEL_SP_BOOK_SHELF");
                if (sharedPref != null) {
                    // The count and time are written before the dialog is shown, so an attempt
                    // whose show throws is still counted.
                    int sceneAppear = sharedPref.getInt(NovelShelfUtils.appOutSceneDialogEndAdKey(), 0);
                    sharedPref.setInt(NovelShelfUtils.appOutSceneDialogEndAdKey(), sceneAppear + 1);
                    sharedPref.setTime(NovelShelfUtils.lastUpdateTimeKey(), System.currentTimeMillis());
                }
                if (nowActivity != null) {
                    CommentTextSetter bookshelfEconomicDialog = new CommentTextSetter();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookshelfEconomicData", configData);
                    bookshelfEconomicDialog.setArguments(bundle);
                    bookshelfEconomicDialog.presenter = new BookShelfPagePresenter(nowActivity, configData);
                    // Any exception from showing is printed and swallowed, so the caller is never
                    // interrupted by a failed show.
                    try {
                        bookshelfEconomicDialog.show(nowActivity.getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
