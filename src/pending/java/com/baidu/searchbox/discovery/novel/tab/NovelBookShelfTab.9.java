package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.example.novelaarmerge.R;

import novelsdk.core.common.AdUrlBuilder;
import novelsdk.core.common.ui.skin.internal.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.shelf.cache.ShelfListController;
import app.shelf.list.RecyclerPullRefresh;
import app.novel.jsbridge.NovelSkinUtils;
import novelsdk.core.common.util.widget.ShelfListItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelDiffUtility;
import novel.sdk.app.data.model.BookData;
import novel.sdk.app.data.model.BookInfo;
import ad.feed.model.WelfareInfo;
import app.novel.reader2.NovelLog;
import novel.sdk.app.page.shelf.event.shelf.ShelfEvent;
import novel.sdk.app.page.shelf.listener.AdInfo;
import app.novel.shelf2.BaseTabCallback;
import app.novel.shelf2.BookShelfCallbackTask;
import app.novel.shelf2.BookShelfMaleClickListener;
import app.novel.shelf2.BookShelfRankClickListener;
import app.novel.shelf2.FemaleFilterListener;
import app.novel.shelf2.SortFilterListener;
import app.novel.shelf3.BookFreeListener;
import novel.sdk.app.page.shelf.manager.OfflineShelfManager;
import novel.sdk.app.reader.sync.ShelfSyncManager;
import app.shelf.adapter.ShelfAdapterWrapper;

/**
 * Bookshelf tab that also serves as the listener for shelf items, clicks, list scrolling and the
 * list head view. Its fields are public and the static access methods below take the tab as an
 * argument, so other classes can reach its state.
 */
public class NovelBookShelfTab extends NovelTab implements
        BookFreeListener, NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, RecyclerPullRefresh.ScrollListener, ShelfListItemListener, NovelShelfListHeadView.HeadViewListener {

    /**
     * Stays -1 until the tab is first shown. onTabShown then stores wall-clock milliseconds here.
     * The field is static, so every instance shares it.
     */
    public static long lastRefreshTime = -1;
    public static final boolean debug = NovelSkinUtils.skinEnabled & true;
    /**
     * Volatile because it can be read from more than one thread. updateListHeaderLayout2 reports
     * shown tips only while this is false.
     */
    public static volatile boolean isForeground = false;
    public BdBaseImageView mShelfIcon;
    public ShelfAdapterWrapper shelfAdapter;
    public TextView emptyText;
    public ImageView emptyIcon;
    public ShelfListController listController;
    public TextView boyLoveText;
    public TextView emptyHint;
    public FrameLayout guideContainer;
    public BdBaseImageView sortIcon;
    public View emptyView;
    public TextView categoryTopText;
    public LinearLayout cloudSyncGuide;
    public BdBaseImageView femaleIcon;
    public BdPagerTabHost mTabHost;
    public OfflineDownloadThread feedsThread;
    public NovelShelfListHeadView listHeadView;
    public BdBaseImageView maleIcon;
    public LinearLayout bookListContainer;
    public TextView countText;
    public ShelfSyncManager syncManager;
    public Context context2;
    public NovelShelfListHeadView signInHeadView;
    public RecyclerView recyclerView;
    public boolean hasCloudSync;
    public TextView countText2;
    public boolean isLoaded = false;
    public HashMap<Long, Long> timestamps = new HashMap<>();
    public boolean hasBooks = false;

    public Handler mUiHandler = new RefreshHandler(this);
    public Handler dataHandler = new ShelfHandler(this);

    private static class TimeRecord {
        public long startTime;
        public long endTime;
    }

    /**
     * The static helpers here only delegate to the given tab and add no checks of their own.
     */
    public static boolean accessIsBookInSet(NovelBookShelfTab tab, BookInfo book, Set set) {
        return tab.isBookInSet(book, set);
    }

    public static void accessAddBookToList(NovelBookShelfTab tab, BookInfo book, ArrayList list) {
        tab.addBookToList(book, list);
    }

    public static Handler getDataHandler(NovelBookShelfTab tab) {
        return tab.dataHandler;
    }

    public static void accessHandleBookData(NovelBookShelfTab tab, BookData bookData) {
        tab.handleBookData(bookData);
    }

    public static void accessHandleShelfEvent(NovelBookShelfTab tab, ShelfEvent event) {
        tab.handleShelfEvent(event);
    }

    public static ShelfAdapterWrapper getShelfAdapter(NovelBookShelfTab tab) {
        return tab.shelfAdapter;
    }

    public static void accessUpdateBook(NovelBookShelfTab tab, BookInfo book) {
        tab.updateBook(book);
    }

    public void refreshData() {
        loadFeedsFromDb();
    }

    public void resetMaleState() {
        loadWelfareData2(false);
    }


    /**
     * Does nothing until both the adapter and shelfParent exist. An empty item list counts as
     * having no books.
     */
    public final void updateHasBooks() {
        if (shelfAdapter == null || shelfParent == null) {
            return;
        }

        boolean hasBooks = !shelfAdapter.getItems().isEmpty();
        setHasBooks(hasBooks);
    }


    /**
     * Any earlier thread is handed to stopThread first, and a new instance is always created. The
     * old one is never restarted.
     */
    public final void startFeedsThread() {
        if (feedsThread != null) {
            OfflineDownloadThread.stopThread(feedsThread);
            feedsThread = new OfflineDownloadThread();
        } else {
            feedsThread = new OfflineDownloadThread();
        }

        feedsThread.start();
    }


    /**
     * refreshData and updateAllData both end up here. The load runs as a named task at priority 1.
     * Any Throwable is only printed, so the caller continues even if scheduling fails.
     */
    public final void loadFeedsFromDb() {
        NovelDiffUtility.log("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            NovelShelfUtils.runWithPriority(new AdInfo(this), "load_feeds_from_DB", 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void onLoginEvent(BaseTabCallback loginEvent) {
        NovelLog.logDebugTagged("NovelBookShelfTab", "onLoginEvent()");
        if (loginEvent != null) {
            throw null;
        }
    }


    /**
     * For example, gid 42 yields {"gid":42,"fromaction":"小说书架"}. If a put fails, whatever was
     * already added is still returned.
     */
    public final String buildGidJson(long gid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("fromaction", "小说书架");
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Needs the head view, list and adapter. Without welfare info it returns before the cloud sync
     * guide, the hasBooks flag and the activity tab state are updated.
     */
    public final void updateListHeaderLayout2(boolean log) {
        if (listHeadView == null || recyclerView == null || shelfAdapter == null) {
            return;
        }

        NovelLog.logDebugTagged("NovelBookShelfTab", "updateListHeaderLayout()");



        WelfareInfo welfareInfo = OfflineShelfManager.getInstance().getWelfareInfo(context2);
        if (welfareInfo == null) {
            return;
        }
        // While the no-book container is visible, welfare goes to its sign-in head. Otherwise it
        // goes to the list head.
        if ((bookListContainer != null && (bookListContainer.getVisibility() == View.VISIBLE))) {
            if (signInHeadView != null) {
                signInHeadView.bindWelfare(welfareInfo, log);
            }
        } else {
            if (listHeadView != null) {
                listHeadView.bindWelfare(welfareInfo, log);
            }
            // Tips are reported only when isForeground is false and the pager is on the bookshelf
            // tab.
            if (!isForeground && (mTabHost != null && (mTabHost.getCurrentItem() == NovelHomeActivity.HomeTab.BOOKSHELF.ordinal()))) {
                reportTipsShown();
            }
        }

        updateCloudSyncGuide();

        updateHasBooks();

        // Tab state is refreshed only when the host is a NovelHomeActivity.
        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            NovelHomeActivity homeActivity = (NovelHomeActivity) context;
            homeActivity.refreshTabState();
        }
    }


    public final void updateAllData() {
        NovelDiffUtility.log("NovelBookShelfTab", "updateAllData", "updateAllData");
        loadFeedsFromDb();
    }

    public void loadLocalBooks() {
        NovelShelfUtils.runAsync(new BookShelfCallbackTask(this));
    }

    /**
     * Picks the head view the same way updateListHeaderLayout2 does. The notice and sign events
     * are always sent together.
     */
    public void reportTipsShown() {
        boolean hasTips = false;
        if ((bookListContainer != null && (bookListContainer.getVisibility() == View.VISIBLE))) {
            if (signInHeadView != null && signInHeadView.getVisibility() == View.VISIBLE) {
                hasTips = true;
            }
        } else {
            if (listHeadView != null && listHeadView.getVisibility() == View.VISIBLE) {
                hasTips = true;
            }
        }

        if (hasTips) {
            sendShelfStatistic("show", "notice");
            sendShelfStatistic("show", "sign");
        }
    }

    /**
     * The container is inflated once and reused. It is not attached to shelfParent here. The
     * lookups run on every call, and the button row always ends hidden.
     */
    public final void initNoBookView() {
        if (bookListContainer == null) {
            bookListContainer = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.novel_bookshelf_no_book, shelfParent, false);
        }
        emptyIcon = (ImageView) bookListContainer.findViewById(R.id.icon_nobook);
        emptyText = (TextView) bookListContainer.findViewById(R.id.tv_nobook);
        emptyHint = (TextView) bookListContainer.findViewById(R.id.novel_followyourheart);
        boyLoveText = (TextView) bookListContainer.findViewById(R.id.novel_boylove);
        countText2 = (TextView) bookListContainer.findViewById(R.id.novel_girllove);
        categoryTopText = (TextView) bookListContainer.findViewById(R.id.novel_categorytop);
        countText = (TextView) bookListContainer.findViewById(R.id.novel_newrank);
        LinearLayout buttonList = (LinearLayout) bookListContainer.findViewById(R.id.button_list);
        signInHeadView = (NovelShelfListHeadView) bookListContainer.findViewById(R.id.novel_sign_in_root_container);
        maleIcon = (BdBaseImageView) bookListContainer.findViewById(R.id.icon_male);
        femaleIcon = (BdBaseImageView) bookListContainer.findViewById(R.id.icon_female);
        mShelfIcon = (BdBaseImageView) bookListContainer.findViewById(R.id.icon_rank);
        sortIcon = (BdBaseImageView) bookListContainer.findViewById(R.id.icon_sort);
        LinearLayout maleButton = (LinearLayout) bookListContainer.findViewById(R.id.novel_male);
        maleButton.setOnClickListener(new BookShelfMaleClickListener(this));
        LinearLayout femaleButton = (LinearLayout) bookListContainer.findViewById(R.id.novel_female);
        femaleButton.setOnClickListener(new FemaleFilterListener(this));
        LinearLayout rankButton = (LinearLayout) bookListContainer.findViewById(R.id.novel_rank);
        rankButton.setOnClickListener(new BookShelfRankClickListener(this));
        LinearLayout sortButton = (LinearLayout) bookListContainer.findViewById(R.id.novel_sort);
        sortButton.setOnClickListener(new SortFilterListener(this));
        buttonList.setVisibility(View.GONE);
    }


    @Override
    public void onTabHidden() {
    }

    @Override
    public void onTabShown() {
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onTabDestroyed() {

    }

    /**
     * Returns null when the count is zero or negative. For example, 3 is formatted into the
     * novel_have_update string.
     */
    public final String buildUpdateHint(int updatedCount) {
        return updatedCount > 0 ? String.format(getContext().getResources().getString(R.string.novel_have_update), updatedCount) : null;
    }


    /**
     * Does nothing without guideContainer. The guide view is inflated once and then re-themed and
     * re-added on each call.
     */
    @SuppressLint("PrivateResource")
    public final void showCloudSyncGuide() {
        if (guideContainer == null) {
            return;
        }

        getContext();
        AdUrlBuilder.AdHelper.initCloudSync();
        if (cloudSyncGuide == null) {
            cloudSyncGuide = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.novel_view_shelf_cloud_sync_guide, guideContainer, false);
        }
        emptyView = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (emptyView != null) {
            // The drawable is cast to GradientDrawable, so the novel_bg_shelf_login_remind
            // resource must stay a shape drawable.
            GradientDrawable bg = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_login_remind);
            bg.setColor(NovelUtils.getColor(R.color.GC24));
            emptyView.setBackground(bg);
        }
        // Wrap-content size, anchored bottom-centre with the novel_dimens_28dp bottom margin.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp);
        param.setMargins(0, 0, 0, bottomMargin);
        param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // A view can have only one parent, so it is detached before being added again. removeView
        // does nothing if it is not a child yet.
        guideContainer.removeView(cloudSyncGuide);
        guideContainer.addView(cloudSyncGuide, param);

        TextView login = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        login.setTextColor(NovelUtils.getColor(R.color.GC84));
        login.setBackground(NovelUtils.getDrawable(R.drawable.novel_bg_shelf_login_remind_button));
        TextView hint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
        hint.setTextColor(NovelUtils.getColor(R.color.GC6));
        View close = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);
        // The login, hint and close views all route to this tab's onClick.
        login.setOnClickListener(this);
        hint.setOnClickListener(this);
        close.setOnClickListener(this);

        // The guide is attached but left hidden, so this method only prepares it.
        cloudSyncGuide.setVisibility(View.GONE);
    }

}
