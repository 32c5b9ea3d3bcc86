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
import androidx.recyclerview.widget.RecyclerView;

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

import app.novel.shelf.NovelShelfUtils;
import app.core.SdkRuntime;
import app.novel.data.PayPopupConfig;
import app.download.provider.DownloadManager2;
import sdk.core.feed.common.reader.storage.sp.book.manager.PrefsManager;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import lib.novel.reader.session.ShelfSession;
import lib.novel.reader.shelf.core.data.ShelfDataCallback;
import lib.novel.reader.shelf.core.group.ShelfGroupUtils;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.example.novelaarmerge.R;
import novelkit.core.shelf.data.listener.ShelfChangeListener;
import app.model.book.BaseBookInfo;
import sdk.novel.ad.skin.night.NightModeHelper;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.shelf.cache.ShelfListController;
import lib.common.ui.res.theme.skin.SkinResources;
import java.util.ArrayList;
import java.util.Iterator;
import app.novel.reader.NovelDiffUtility;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.ReaderItemConfig;
import app.net.callback.NovelActivityUtils;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf2.BookShelfRefreshTask;
import app.novel.shelf2.RefreshTimeLoader;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;
import app.novel.toast.ToastUtil;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import app.browser.model.ReaderHelper;
import app.download.provider.PathCodec;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.ReaderManager;
import app.novel.reader.NovelAdHelper;
import novel.shelf.sync.BookShelfSync;
import app.novel.reader2.NovelLog;
import app.novel.reader2.StatsReporter;
import app.novel.shelf2.BookShelfHandlerCallback;
import app.novel.shelf2.BookShelfLoadCallback;
import app.app.novel.shelf.core.callback.ChapterRepository;
import app.novel.shelf2.ShelfSyncCallback;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.shelf3.PopMenuItem;
import app.novel.guide.listeners.FloatGuideView;
import app.novel.offline.HttpResponseHelper;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.novel.ad.AdState;
import app.novel.shelf.event.ShelfEditEvent;
import app.novel.shelf.event.ShelfModeChangeEvent;
import common.novel.sdk.runtime.widget.ShelfCacheListener;
import java.io.File;
import java.util.List;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import app.data.store.cache.disk.CacheListener;
import app.novel.util.AdHelper;
import AppConfig.DiscountInfo.DiscountInfo.JsStringUtil;
import ad.feed.model.OnlineBookInfo;
import app.novel.shelf3.ShelfTipManager;
import novel.pay.preview.EventTracking;
import android.graphics.drawable.Drawable;
import android.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import app.novel.reader.NovelPrefs;
import app.reader.bridge.ReaderHolder;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.shelf2.ShelfItemCallback;
import app.novel.reader.util.DisplayUtils;
import novelkit.shelf.base.pull.listener.ShelfPullListener;
import ad.feed.model.BuyChapterDetailBase;
import app.novel.shelf.ad.api.AdShelfAnimator;
import app.reader.bridge.BookInfo;
import app.novel.ad.AdStatus;
import novel.sdk.core.feature.ad.filter.PiratedFilter;
import app.novel.lib.feature.tts.global.dialog.GlobalTtsHelper;
import app.novel.reader.NovelTxtOpener;
import app.novel.piratedbridge.NovelPiratedUtility;
import app.core.shelf.model.group.ShelfGroupInfo;
import app.novel.shelf2.ShelfToggleHandler;
import app.core.ui.widget.BusProvider;
import app.core.ui.widget.BusFacade;
import novel.shelf.sync.WelfareTask;
import app.novel.shelf2.ShelfWelfareCallback;
import app.novel.shelf3.ShelfTipManager;
import app.net.callback.ApiRequest;
import reader.novel.module.page.sync.PayCallback;
import java.util.Set;
import com.baidu.searchbox.story.ReaderLoginActivity;
import core.sdk.base.common.config.NovelRuntime;
import app.novel.reader.ui.bookshelf.tips.ShelfEventListener;
import ad.feed.model.ReaderKey;
import ad.feed.model.WelfareUserInfo;
import novelapp.module.core.data.net.BookInfoRequest;
import app.novel.reader2.BookShelfManager;
import app.novel.taskreward.NovelNewUserManager;
import app.novel.taskreward.NewUserTask;
import novelapp.module.core.shelf.manager.record.DeletedBookRecorder;
import novelapp.module.core.shelf.manager.store.ShelfDataListener;
import novelapp.module.core.shelf.manager.sync.CloudSyncManager;
import app.novel.shelf2.BookInfoCallback;
import novelapp.module.core.shelf.manager.task.ShelfDelayTask;

import android.view.Gravity;
import novelsdk.core.common.util.widget.ShelfListItemListener;
import ad.feed.model.BookData;
import ad.feed.model.WelfareInfo;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;
import app.novel.shelf2.ShelfDbLoadTask;
import app.novel.shelf2.BaseTabCallback;
import app.novel.shelf2.BookShelfCallbackTask;
import app.novel.shelf2.BookShelfMaleClickListener;
import app.novel.shelf2.BookShelfRankClickListener;
import app.novel.shelf2.FemaleFilterListener;
import app.novel.shelf2.SortFilterListener;
import android.os.Message;
import ad.feed.model.BookChapterPage;
import app.novel.shelf2.BookShelfUpdateCallback;
import app.novel.shelf2.ShelfLoadTask;
import app.shelf.adapter.listener.ShelfItemListener;
import app.novel.home.tab.TabCategory;
import novel.sdk.core.shelf.task.ShelfRefreshRequest;

/**
 * 真正的书架实现界面
 */
public class NovelBookShelfTab extends NovelTab implements ShelfDataCallback, BookFreeListener,
        NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener,
        NovelShelfListHeadView.HeadListener, CacheListener, RecyclerPullRefresh.ScrollListener, ShelfCacheListener, ShelfChangeListener, ShelfDataListener, ShelfEventListener, ShelfItemListener, ShelfListItemListener, ShelfPullListener,
        AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.NightModeHolder.NightModeListener {

    /**
     * Statistics flow opened by loadAdConfig when the tab is selected; dismissLoading records its
     * value, ends it and sets this back to null, which is why a second dismissLoading does
     * nothing.
     */
    public UbcFlowHandler adSlot;
    /**
     * The download poller currently running, or null before the first startFeedsThread; onStop and
     * onTabUnselected clear its running flag, and startFeedsThread replaces it with a fresh
     * thread.
     */
    public OfflineDownloadThread feedsThread;
    /**
     * Set in onAttach right after mDownloadReceiver is registered; onDestroy unregisters the
     * receiver only while this is true and then clears it, so the receiver is not unregistered a
     * second time.
     */
    public boolean hasCloudSync;
    /**
     * Compared in updateListHeaderLayout2 with the bookshelf tab index to decide whether the
     * header tips are reported as shown.
     */
    public BdPagerTabHost mTabHost;
    public boolean hasLoadedData = false;
    /**
     * Pair built by refreshShelf2 while merging server and local books: there endTime holds the
     * book's gid and startTime its update time.
     */
    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;

        private ShelfTimestamps() {
        }
    }

    /**
     * Number of counted downloads seen by the previous pass of OfflineDownloadThread. A nonzero
     * value that differs from the new count makes the poller ask for a list redraw; zero means
     * nothing recorded yet, so the first count is stored without a redraw.
     */
    public int lastOfflineCount = 0;

    /**
     * Mirrors the last value passed to setLoadingVisible, even when there is no loading layout to
     * show.
     */
    public boolean isLoading = false;

    public LinearLayout bookListContainer;

    /**
     * Gid to read time for books whose local record took a newer server reading position in
     * refreshFeedList.
     */
    public HashMap<Long, Long> bookProgressMap = new HashMap<Long, Long>();

    /**
     * Weak-referencing handler for refresh results, the loading state and the pay popup; onDestroy
     * drops its queued messages so none run against a torn-down tab.
     */
    public Handler mUiHandler = new RefreshHandler(this);

    public NovelContainerImageView backgroundImage;

    public LinearLayout toolbarLayout;

    public ImageView mShelfCoverView;

    /**
     * Icons and labels inside the no-book layout, looked up by initNoBookView and recolored by
     * onNightModeChanged; they stay null until initNoBookView has run, which the null checks in
     * onNightModeChanged allow for.
     */
    public BdBaseImageView sortIcon,mShelfIcon;
    public BdBaseImageView maleIcon, femaleIcon;
    public TextView countText,countText2;
    public TextView shelfTitleText, hintText;

    public ViewGroup bookListView;

    public RecyclerView bookRecyclerView;

    /**
     * Pull-to-refresh wrapper around shelfRecyclerView, built in onCreateView with pull-up turned
     * off; its refresh listener is what starts loadShelfData.
     */
    public RecyclerPullRefresh pullRefresh;

    public FrameLayout headerContainer;

    /**
     * Set by loadData when the tab is in the background and cleared again by onTabSelected.
     */
    public boolean isRefreshing = false;

    /**
     * View toggled by setEmptyViewVisible; showCloudSyncGuide points it at the cloud-sync layout,
     * and onNightModeChanged repaints its rounded background.
     */
    public View emptyView;

    public TextView emptyHint;

    public TextView emptyText;

    /**
     * Adapter shown in the list, taken from the controller's linearAdapter in setShelfMode; most
     * list operations return early or skip work while it is null.
     */
    public ShelfAdapterWrapper shelfAdapter;

    public boolean editModeEnabled;
    /**
     * Download manager bound to the application's content resolver in onCreateView;
     * updateBookStatus and updateDownloadState pause, resume and restart downloads through it.
     */
    public DownloadManager2 bookManager = null;

    public NovelShelfListHeadView listHeadView;
    public NovelShelfListHeadView floatingHeadView;

    public String shelfSource;

    public Context shelfContext;

    /**
     * Created once and reused, so the remove-then-add in onCreateView leaves a single copy
     * registered on the list.
     */
    public ShelfScrollListener scrollListener;

    public ShelfSession shelfSession;

    /**
     * Shared by all instances: onCreateView resets it to -1, onTabShown stamps the current time,
     * and loadData runs a timed refresh only when it is positive and more than 1000 ms old.
     */
    public static long lastRefreshTime = -1L;

    /**
     * 下载开始时刷新书架
     */
    public BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action is ignored.
            if (action == null) {
                return;
            }
            // Of the two actions registered in onAttach, only this one acts here: the selection is
            // cleared before refreshShelf scrolls to the top and starts a pull-to-refresh, so no
            // old click position points into the reloaded list.
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(action)) {
                NovelBookShelfTab.clearSelection(NovelBookShelfTab.this);
                NovelBookShelfTab.refreshBookList(NovelBookShelfTab.this);
            }
        }
    };

    /**
     * Read once when the class loads; the & true leaves the flag's value unchanged.
     */
    public static final boolean skinEnabledSnapshot = NovelSkinUtils.skinEnabled & true;

    /**
     * Shared by every instance and volatile so other threads see updates; onTabSelected sets it
     * and onTabUnselected, onDestroy and onDetach clear it. It gates the pay popup, refresh toasts
     * and several show statistics.
     */
    public static volatile boolean isForeground = false;
    public static volatile long lastResumeTime = 0L;


    /**
     * Sends a shelf event under id "420": type "show" with source "notice" builds
     * {"type":"show","page":"shelf","from":"novel","source":"notice"}, which goes through
     * translateValue before it is sent. A JSONException is printed and whatever was put before it
     * is still sent.
     */
    public static void sendShelfStatistic(String type, String source) {
        JSONObject json = new JSONObject();
        try {

            json.put("type", type);
            json.put("page", "shelf");
            json.put("from", "novel");
            json.put("source", source);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics=NovelShelfUtils.getUbc();
        String result=statistics.translateValue(json.toString());
        // With no manager available the event is dropped without error.
        if(statistics.getUbcManager() != null) {
            statistics.getUbcManager().onEvent("420", result);
        }
    }

    /**
     * Keeps the background image under the list content as it scrolls and tells the home activity
     * how far the list has moved. It holds the tab weakly, so a list that outlives the tab does
     * not keep it in memory, and it does nothing once the tab is gone.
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
                ImageView backgroundImage = NovelBookShelfTab.getBookCover(tab);
                // computeVerticalScrollOffset is the total distance from the top, not this call's
                // dy: after scrolling 120 px down the image sits at translationY -120, and
                // scrolling back to the top returns it to 0.
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                if (backgroundImage != null) {
                    backgroundImage.setTranslationY(-scrollDistance);
                }
                Context context = tab.getContext();
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).onShelfScroll(Math.abs(scrollDistance), true);
                }
            }
        }
    }

    /**
     * Rebinds the list header with logging off; the offline branch of pull-to-refresh calls it
     * before ending the refresh.
     */
    public static void clearRefreshFlag(NovelBookShelfTab tab) {
        tab.updateListHeaderLayout2(false);

    }

    /**
     * Position of the last clicked or long-pressed row, -1 for none; clearSelection resets it when
     * a download begins.
     */
    public int lastClickedPosition = -1;

    /**
     * Receives the poller's messages on the main thread: 1 updates a row's progress, 2 redraws the
     * list, 3 handles a stopped download, 4 shows the network error. onDestroy clears its queue.
     */
    public Handler dataHandler = new ShelfHandler(this);


    /**
     * Shows the pay popup only when a config is given, shelf groups are off, the current activity
     * is the novel home screen and the shelf is in front; otherwise the call does nothing.
     */
    public static void showDialog(PayPopupConfig configData) {
        if ((configData != null) && !ShelfGroupUtils.INSTANCE.isGroupEnabled()) {
            Activity nowActivity = SdkRuntime.getCurrentActivity();
            if (nowActivity instanceof NovelHomeActivity && isForeground) {
                // 记录弹窗展示次数与时间
                NovelSpHelper sharedPref = PrefsManager.getPrefs("NOVEL_SP_BOOK_SHELF");
                if (sharedPref != null) {
                    // The counter goes up before the popup is shown: a stored 2 becomes 3 and the
                    // time becomes now, even if show then fails.
                    int sceneAppear = sharedPref.getInt(NovelShelfUtils.getDialogTimesKey(), 0);
                    sharedPref.putInt(NovelShelfUtils.getDialogTimesKey(), sceneAppear + 1);
                    sharedPref.setTime(NovelShelfUtils.getDialogLastTimeKey(), System.currentTimeMillis());
                }
                if (nowActivity != null) {
                    app.novel.reader.ui.bookshelf.tips.ShelfHandler bookshelfEconomicDialog = new app.novel.reader.ui.bookshelf.tips.ShelfHandler();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookshelfEconomicData", configData);
                    bookshelfEconomicDialog.setArguments(bundle);
                    bookshelfEconomicDialog.presenter = new BookShelfPagePresenter(nowActivity, configData);
                    try {
                        // A failure in show is printed, not thrown, so the tab carries on without
                        // the popup.
                        bookshelfEconomicDialog.show(nowActivity.getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Host context captured in onCreateView and used for resources, toasts and preferences; it is
     * null until the view is built.
     */
    public Context context2;
    /**
     * Root frame returned by onCreateView; the background image is added first and so draws under
     * the pull-to-refresh list.
     */
    public FrameLayout rootLayout;
    public RecyclerView shelfRecyclerView;
    public ViewGroup contentGroup;
    /**
     * Owns the grid, linear and edit adapters and switches between layouts; created lazily in
     * setShelfMode and released in onDestroy.
     */
    public ShelfListController shelfListController;
    public NovelShelfListHeadView shelfHeadView;
    /**
     * Set at the end of onCreateView; until then onTabSelected only records that the tab is in the
     * foreground.
     */
    public boolean initialized = false;
    public boolean pullEnabled = false;
    public int pendingPosition = -1;
    public String currentTag;
    public NightModeHelper nightModeManager;

    /**
     * Builds the tab's view tree in a fixed order: pull list, root frame with background, layout
     * mode, no-book view, adapters and head view, scroll listener, download manager. Then it
     * stamps the refresh time, marks the tab initialized, checks downloads and the empty state,
     * schedules a refresh one second later and paints the theme.
     */
    @Override
    @SuppressLint({"PrivateResource"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelDiffUtility.logTrace("", "", "onCreateView");
        // Resets the shared refresh stamp so loadData starts no timed refresh until onTabShown
        // stamps a new time.
        lastRefreshTime = -1L;
        this.context2 = getContext();
        this.pullRefresh = new RecyclerPullRefresh(getContext(), this);
        // Only a pull-down refresh is offered; the pull-up callback below is empty.
        this.pullRefresh.setPullUpEnabled(false);
        this.pullRefresh.setPullRefreshEnabled(true);
        this.pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Context context = NovelBookShelfTab.this.getContext();
                // Offline: the error toast is shown, the header rebound and showRefreshTip ends
                // the refresh with no tip, and nothing is loaded.
                if (!NovelActivityUtils.isNetworkAvailable()) {
                    ToastUtil.makeText(NovelBookShelfTab.this.getContext(), R.string.novel_common_net_error).show(false);
                    NovelBookShelfTab.clearRefreshFlag(NovelBookShelfTab.this);
                    NovelBookShelfTab.showMessage(NovelBookShelfTab.this, false, null);
                    return;
                }
                // Online: the refresh is reported, then loadShelfData syncs the shelf with the
                // server.
                NovelShelfUtils.reportUserEvent(NovelBookShelfTab.getPageTag(NovelBookShelfTab.this), "show", "shelf", "shuaxin", null, null, null);
                NovelBookShelfTab.callLoadShelfData(NovelBookShelfTab.this);
            }

            @Override
            public void onPullUp(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
            }
        });
        this.rootLayout = new FrameLayout(getContext());
        // shelfParent is the layout initNoBookView inflates the no-book view against, so it must
        // be set before that call.
        this.shelfParent = this.rootLayout;
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.backgroundImage = new NovelContainerImageView(getContext());
        // Width is MATCH_PARENT and height is 0, so the background image takes no space until
        // something resizes it.
        FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        this.backgroundImage.setBackgroundColor(SkinResources.getColor(R.color.GC14));
        this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.rootLayout.addView(this.backgroundImage, backgroundParams);
        this.rootLayout.addView(this.pullRefresh, listParams);
        NovelShelfUtils.initPullRefresh(this.pullRefresh);
        RecyclerPullRefresh pullRefresh2 = this.pullRefresh;
        if (pullRefresh2 != null) {
            // The footer is told to show its no-more state only when it is a FooterLoadingLayout.
            LoadingLayout layout = pullRefresh2.getFooterLayout();
            if (layout instanceof FooterLoadingLayout) {
                ((FooterLoadingLayout) layout).setShowNoMore(true);
            }
        }
        if (this.pullRefresh != null) {
            // Posted so RefreshTimeLoader runs later on the UI thread rather than inside
            // onCreateView.
            this.pullRefresh.post(new RefreshTimeLoader(this));
        }
        // setShelfMode returns early without a list, so the refreshable view is taken first.
        this.shelfRecyclerView = this.pullRefresh.getRefreshableView();
        SharedPreferences prefs = TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").prefs;
        // Layout mode from the shelf preferences, 2 when the preferences or the key are missing;
        // getShelfMode reads the same key with the same default.
        int mode = prefs == null ? 2 : prefs.getInt("key_book_shelf_mode", 2);
        setShelfMode(mode);
        // initNoBookView inflates bookListContainer when it does not exist yet, so the header
        // content set below is not null.
        initNoBookView();
        try {
            // The no-book container may still hang from an earlier parent when the view is
            // rebuilt; Android refuses to add a view that already has a parent, so it is detached
            // first and any failure is only printed.
            if (this.bookListContainer != null) {
                ViewGroup group = (ViewGroup) this.bookListContainer.getParent();
                if (group != null) {
                    group.removeView(this.bookListContainer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The no-book layout becomes the pull-to-refresh header content, and the next block also
        // makes it the empty view of each adapter.
        this.pullRefresh.setHeaderContent(this.bookListContainer);
        // Point the empty view of each shelf adapter at the no-book container.
        ShelfListController controller = this.shelfListController;
        if (controller != null) {
            LinearLayout emptyContainer = this.bookListContainer;
            ShelfAdapterWrapper gridAdapter = controller.gridAdapter;
            if (gridAdapter != null) {
                ShelfItemAdapter config = gridAdapter.delegate;
                if (config != null) {
                    config.emptyView = emptyContainer;
                }
            }
            ShelfAdapterWrapper listAdapter = controller.linearAdapter;
            if (listAdapter != null) {
                ShelfItemAdapter config = listAdapter.delegate;
                if (config != null) {
                    config.emptyView = emptyContainer;
                }
            }
            ShelfAdapterWrapper editAdapter = controller.shelfAdapter;
            if (editAdapter != null) {
                ShelfItemAdapter config = editAdapter.delegate;
                if (config != null) {
                    config.emptyView = emptyContainer;
                }
            }
        }
        // The head view receives the background image and the pull list so it can follow their
        // movement.
        this.shelfHeadView = new NovelShelfListHeadView(getContext(), this.backgroundImage, this.pullRefresh, getPageSource());
        this.shelfHeadView.setListener(this);
        ShelfListController headController = this.shelfListController;
        if (headController != null) {
            NovelShelfListHeadView headView = this.shelfHeadView;
            // The header list is created on first use. Each call appends the head view, and the
            // shown adapter's headers are then cleared and rebuilt from the whole list.
            if (headController.headerViews == null) {
                headController.headerViews = new ArrayList<>();
            }
            headController.headerViews.add(headView);
            headController.shelfAdapter.clearHeaders();
            headController.shelfAdapter.addHeaderViews(headController.headerViews);
        }
        // shelfAdapter here is the linear adapter that setShelfMode chose above.
        this.shelfRecyclerView.setAdapter(this.shelfAdapter);
        if (this.scrollListener == null) {
            this.scrollListener = new ShelfScrollListener(this);
        }
        // Removing before adding keeps a single registration when onCreateView runs again for the
        // same tab.
        this.shelfRecyclerView.removeOnScrollListener(this.scrollListener);
        this.shelfRecyclerView.addOnScrollListener(this.scrollListener);
        this.shelfRecyclerView.setVerticalFadingEdgeEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no edge glow.
        this.shelfRecyclerView.setOverScrollMode(2);
        this.bookManager = new DownloadManager2(this.context2.getApplicationContext().getContentResolver(), this.context2.getPackageName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context2);
        // The refresh stamp is rewritten when it was never set or is older than 600000 ms (10
        // minutes): a stamp 11 minutes old (660000 ms) is replaced by now, one 5 minutes old is
        // kept.
        long lastTime = sp.getLong("key_bookshelf_refreshed_time", 0);
        if (lastTime == 0 || System.currentTimeMillis() - lastTime > 600000L) {
            long t = System.currentTimeMillis();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("key_bookshelf_refreshed_time", t);
            editor.apply();
        }
        // From here on onTabSelected does its full work.
        this.initialized = true;
        if (this.pullRefresh != null) {
            // With the list in place: poll downloads if needed, show or hide the empty view, then
            // run BookShelfRefreshTask after one second.
            updateShelfState();
            updateHasBooks();
            NovelShelfUtils.postDelayed(new BookShelfRefreshTask(this), 1000L);
        }
        // mNightModeFlag starts at -1, so unless a theme was already painted this call paints the
        // current one.
        onNightModeChanged(ServiceRegistry.isNightMode());
        return this.rootLayout;
    }

    /**
     * Drops a book's download when it leaves the selection. The visible download whose startTime
     * equals gid supplies the download id, or -1 when none matches, and its task is deleted; the
     * book is then marked synced, its chapters are removed using the path stored for that gid, and
     * the list and empty state reload.
     */
    public void removeBookStatus(long gid) {
        Iterator<ReaderItemConfig> it = SearchBoxDownloadDao.getInstance().listVisibleDownloads().iterator();
        BaseBookInfo info = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ReaderItemConfig download = it.next();
            if (gid == download.startTime) {
                info = download;
                break;
            }
        }
        long downloadId = -1;
        if (info != null) {
            downloadId = info.downloadId;
            String path = info.bookPath;
        }
        SearchBoxDownloadDao.getInstance().deleteTasks(true, downloadId);
        SearchBoxDownloadDao.getInstance().markBookSynced(gid);
        BaseBookInfo bookInfo = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
        NovelUtils.removeChapter(String.valueOf(gid), bookInfo.bookPath);
        loadFeedsFromDb();
        updateEmptyState();
    }

    /**
     * Handles a download the poller reports as stopped. The row is found by downloadId
     * (findPositionByGid compares row gids), marked with status 2 and edit mode is set so it
     * redraws; unless which is 193 the download is paused. The poller sends which as 195.
     */
    public final void updateDownloadState(ReaderItemConfig downLoadItem, int which) {
        int index;
        long downLoadId = downLoadItem.downloadId;
        if (downLoadId > 0 && (index = findPositionByGid(downLoadId)) != -1 && this.shelfAdapter != null) {
            this.shelfAdapter.getItems().get(index).mDownloadStatus = 2;
            this.shelfAdapter.setEditMode(true);
            if (which != 193) {
                this.bookManager.pauseDownloads(downLoadId);
            }
        }
    }
    public ShelfAdapterWrapper mShelfAdapter;
    public TextView mCountText;
    public ShelfScrollListener mShelfScrollListener;
    public BdBaseImageView mTaskImagebody;
    public OfflineDownloadThread mFeedsThread;
    public DownloadManager2 mBookManager;
    public Context mContext;
    public TextView mEmptyViewWhenError;
    public boolean mEmptyViewVisible = false;

    /**
     * Acts on a popup menu pick by the ordinal of its type: 0 opens the edit screen with nothing
     * preselected, 3 adds a desktop shortcut, 4 opens group creation; other ordinals do nothing.
     * Ads are frozen before leaving for the edit or group screen.
     */
    @Override
    public void onBookFreeLoaded(PopMenuItem item) {
        int ordinal = item.type.ordinal();
        if (ordinal == 0) {
            AdState.sInstance.freeze();
            openShelfEdit(false, -1L, 0);
            StatsReporter.reportShelfAction("click", "edit");
            NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "shelf_edit", null, null, null);
        } else if (ordinal == 3) {
            NovelAdHelper.addToDesktop(getContext());
            StatsReporter.reportShelfAction("click", "popmenushortcut");
        } else if (ordinal == 4) {
            AdState.sInstance.freeze();
            AdHelper.openGroupCreate(mContext, 0);
            NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "create_group_menu", null, null, null);
        }
    }

    /**
     * Opens a downloaded book in the reader. A null book or path does nothing; unmounted external
     * storage, or a file that is missing, not a regular file or unreadable, gives a toast instead.
     */
    public final void openBook(BaseBookInfo bookInfo) {
        if (bookInfo != null && bookInfo.bookPath != null) {
            File file = new File(bookInfo.bookPath);
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                ToastUtil.makeText(this.mContext, R.string.novel_common_no_sdcard).show(false);
            } else if (!file.exists() || !file.isFile() || !file.canRead()) {
                ToastUtil.makeText(this.mContext, R.string.novel_init_fail).show(false);
            } else {
                NovelBookInfo nbi = new NovelBookInfo(String.valueOf(bookInfo.gid), PathCodec.encode(bookInfo.novelName), bookInfo.type, bookInfo.author, null, Uri.fromFile(file).getPath(), bookInfo.downloadedTime, bookInfo.downloadId);
                nbi.cid = bookInfo.getFallbackCid();
                nbi.downloadInfo = bookInfo.downloadInfo;
                // jsonData is built after cid and downloadInfo are set, so the serialized form
                // includes them.
                nbi.jsonData = nbi.toJson();
                // The host context must be an Activity for the cast below; the transition is set
                // to none so the reader appears without animation.
                ReaderManager.getInstance().setCurrentBook(getContext(), nbi, false);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * The empty view shows only when both the item list and the delegate's display entries are
     * empty, so a shelf with no books but one group entry keeps it hidden. Without an adapter it
     * is hidden; without the pull list nothing changes.
     */
    public final void updateEmptyState() {
        boolean enableEmpty;
        if (this.shelfAdapter == null) {
            setEmptyViewVisible(false);
            return;
        }
        List<NovelBookShelfItemInfo> infoItems = this.shelfAdapter.getItems();
        ShelfItemAdapter listAdapter = this.shelfAdapter.delegate;
        List<ShelfBookEntry> entries = listAdapter != null ? listAdapter.displayItems : null;
        if (this.pullRefresh != null) {
            if ((infoItems == null || infoItems.isEmpty()) && (entries == null || entries.isEmpty())) {
                enableEmpty = true;
            } else {
                enableEmpty = false;
            }
            setEmptyViewVisible(enableEmpty);
        }
    }

    /**
     * Pull-to-refresh work: two first-use flags are worked out, the refresh time is stamped in
     * preferences and in the pull header, then the shelf is synced through BookShelfSync. With no
     * account stored, pull-to-refresh is switched off and no sync starts, though the time is still
     * stamped.
     */
    public void loadShelfData() {
        NovelLog.logDebugTagged("NovelBookShelfTab", "loadShelfUpdateData()");
        boolean isFirstOrOnlyBook = false;
        ArrayList<Long> gids = SearchBoxDownloadDao.getInstance().queryDownloadGids();
        // isFirstOrOnlyBook holds when no preset novel was recorded and the shelf has no
        // downloads, or only the one whose gid FloatGuideView cached: gids [42] with cachedGid 42
        // counts, gids [42] with cachedGid 0 does not.
        if (gids.size() == 0 || (gids.size() == 1 && FloatGuideView.cachedGid > 0 && FloatGuideView.cachedGid == gids.get(0).longValue())) {
            boolean hasPreset = NovelSkinUtils.getContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("has_preset_novel", false);
            isFirstOrOnlyBook = !hasPreset;
        }
        // isFirstVisit is true when no shelf cache string is stored.
        boolean isFirstVisit = TextUtils.isEmpty(TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtils.getShelfCacheKey(), ""));
        BookShelfHandlerCallback shelfCallback = new BookShelfHandlerCallback(this);
        ChapterRepository chapterRepo = new ChapterRepository(this, isFirstVisit);
        String formatTime = HttpResponseHelper.formatTime(System.currentTimeMillis());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext()).edit();
        editor.putString("novel_last_refresh_time", formatTime);
        editor.apply();
        PullToRefreshBase pullToRefreshBase = this.pullRefresh;
        if (pullToRefreshBase != null) {
            pullToRefreshBase.setLastUpdateTime(formatTime);
        }
        if (!NovelShelfUtils.hasAccountInPrefs(this.mContext)) {
            this.pullRefresh.setPullRefreshEnabled(false);
            return;
        }
        BookShelfSync.syncShelf(this.mContext, shelfCallback, chapterRepo, isFirstOrOnlyBook, isFirstVisit, "");
    }

    /**
     * Registers the download receiver for the begin and complete broadcasts and flags it for
     * onDestroy, then subscribes with priority to layout-mode changes and edit events.
     */
    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        this.attached = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        getContext().registerReceiver(this.mDownloadReceiver, filter);
        this.hasCloudSync = true;
        NovelShelfUtils.postWithPriority(this, ShelfModeChangeEvent.class, new BookShelfLoadCallback(this));
        NovelShelfUtils.postWithPriority(this, ShelfEditEvent.class, new ShelfSyncCallback(this));
        ReaderHelper.setPageMask(this, this);
    }

    /**
     * Toggles a selected book's download. The last visible download whose gid equals result is
     * used; none, or a status of 0 or less, does nothing. Ads are frozen, then the status decides:
     * 192 pauses, stops the poller and returns; 193 and 195 resume after a network check; any
     * other status restarts. Paths that reach the end start a new poller to watch the change.
     */
    public void updateBookStatus(long result) {
        BaseBookInfo bookinfo = null;
        Iterator<? extends BaseBookInfo> it = SearchBoxDownloadDao.getInstance().listVisibleDownloads().iterator();
        while (it.hasNext()) {
            BaseBookInfo info = it.next();
            if (result == info.gid) {
                bookinfo = info;
            }
        }
        if (bookinfo == null) {
            return;
        }
        int status = bookinfo.downloadStatus;
        if (status <= 0) {
            return;
        }
        long downloadId = bookinfo.downloadId;
        AdState.sInstance.freeze();
        if (status == 192) {
            if (downloadId > 0) {
                // The row is looked up by download id; when found it is marked 2 and redrawn, and
                // the pause happens either way.
                int position = findPositionByGid(downloadId);
                if (position != -1) {
                    this.shelfAdapter.getItems().get(position).mDownloadStatus = 2;
                    this.shelfAdapter.setEditMode(true);
                }
                this.bookManager.pauseDownloads(downloadId);
                OfflineDownloadThread feedsThread = this.feedsThread;
                if (feedsThread != null) {
                    OfflineDownloadThread.stopThread(feedsThread);
                }
            }
            return;
        }
        if (status == 193) {
            if (!NovelActivityUtils.isNetworkAvailable()) {
                ToastUtil.makeText(this.mContext, R.string.novel_common_net_error).show(false);
                return;
            }
            // For example downloadId 7: the row whose gid is 7 gets status 1, resumeDownloads(7)
            // runs and the poller restarts below.
            if (downloadId > 0) {
                int position = findPositionByGid(downloadId);
                if (position != -1) {
                    this.shelfAdapter.getItems().get(position).mDownloadStatus = 1;
                    this.shelfAdapter.setEditMode(true);
                }
                this.bookManager.resumeDownloads(downloadId);
            }
        } else if (status == 195) {
            if (!NovelActivityUtils.isNetworkAvailable()) {
                ToastUtil.makeText(this.mContext, R.string.novel_common_net_error).show(false);
                return;
            }
            if (downloadId > 0) {
                int position = findPositionByGid(downloadId);
                if (position != -1) {
                    this.shelfAdapter.getItems().get(position).mDownloadStatus = 1;
                    this.shelfAdapter.setEditMode(true);
                }
                this.bookManager.resumeDownloads(downloadId);
            }
        } else if (downloadId > 0) {
            int position = findPositionByGid(downloadId);
            if (position != -1) {
                this.shelfAdapter.getItems().get(position).mDownloadStatus = 1;
                this.shelfAdapter.setEditMode(true);
            }
            this.bookManager.restartDownloads(this.mContext, downloadId);
        }
        startFeedsThread();
    }
    public TextView boyLoveText;
    public RecyclerView recyclerView;
    public TextView categoryTopText;
    public FrameLayout bottomBar;
    public ImageView emptyIcon;
    public LinearLayout cloudSyncLayout;
    /**
     * -1 before the first onNightModeChanged, otherwise 1 or 0 for the last value it was passed; a
     * call with the same value returns early.
     */
    public int mNightModeFlag = -1;

    /**
     * 从书架打开对应书籍
     */
    public final void openBook(OnlineBookInfo info) {
        if (info == null) {
            return;
        }
        // Online books open as type 1 with novelSrc as their path; toJson runs after downloadInfo
        // and cid are set so the saved form includes them.
        NovelBookInfo novelBookInfo = new NovelBookInfo(
                String.valueOf(info.gid),
                PathCodec.encodePath(info.novelName),
                1,
                info.subtitle,
                null,
                info.novelSrc,
                null,
                null,
                info.author,
                info.coverUrl,
                info.latestChapter,
                info.readTime);
        novelBookInfo.downloadInfo = info.downloadInfo;
        novelBookInfo.cid = info.cid;
        novelBookInfo.jsonData = novelBookInfo.toJson();

        // 设置渠道：从书架打开
        EventTracking.setChannel("shelf");

        // The reader is started from context2, the host context captured in onCreateView, and the
        // transition animation is turned off.
        ReaderManager.getInstance().setCurrentBook(context2, novelBookInfo, false);
        getHostActivity().overridePendingTransition(0, 0);
    }


    /**
     * Shows a download's progress on its shelf row; errorCode is the download status the poller
     * sent in arg1. The row model and, when on screen, the row view are both updated, so the
     * change shows without a full rebind.
     */
    public final void updateBookProgress(ReaderItemConfig readerItemConfig, int errorCode) {
        if (readerItemConfig == null) {
            return;
        }
        double fl0 = 0;
        if (readerItemConfig.totalSize != 0) {
            // A zero totalSize keeps the ratio at 0 instead of dividing by zero. For example,
            // downloadedSize 30 and totalSize 120 gives 0.25.
            fl0 = (double) readerItemConfig.downloadedSize / readerItemConfig.totalSize;
        }
        int progress = 0;
        String fl0Str = AdHelper.toPercentText(fl0);
        try {
            // The percent text must parse as an integer; if it does not, the method returns before
            // any row changes.
            progress = Integer.parseInt(fl0Str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // The status label is the percent text followed by the novel_percent string.
        String statusStr = JsStringUtil.ChapterSourceStrings
                .newBuilder(fl0Str)
                .append(context2.getResources().getString(R.string.novel_percent))
                .toString();
        String speedText = ShelfTipManager.getInstance().calcSpeedText(readerItemConfig.startTime, readerItemConfig.downloadedSize, errorCode);
        if (shelfAdapter != null) {
            for (NovelBookShelfItemInfo item : shelfAdapter.getItems()) {
                // Rows are matched on startTime, the same field removeBookStatus compares with a
                // gid.
                if (item.mGid == readerItemConfig.startTime) {
                    if (errorCode == 200) {
                        // Status 200 with segStatus other than 4 and -1 shows the processing label
                        // at progress 100 with no update line; segStatus 4 or -1 leave the row
                        // unchanged.
                        if (readerItemConfig.segStatus != 4 && readerItemConfig.segStatus != -1) {
                            item.mDownloadStatus = 0;
                            item.mItemState = getHostActivity().getResources().getString(R.string.novel_processing);
                            item.mItemUpdateInfo = null;
                            item.mDownloadProgress = 100;
                            item.mDownloadStatus = 0;
                        }
                    } else {
                        item.mItemState = statusStr;
                        item.mItemUpdateInfo = speedText;
                        item.mDownloadProgress = progress;
                    }
                    break;
                }
            }
        }
        RecyclerView.Adapter adapter = shelfRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int size = adapter.getItemCount();
        // getChildAt returns null past the attached children and instanceof rejects null, so only
        // rows on screen are touched even though the loop runs to the item count.
        for (int i = 0; i < size; i++) {
            View child = shelfRecyclerView.getChildAt(i);
            if (child instanceof NovelLinearBookShelfItemView) {
                NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) child;
                if (itemView.getGid() == readerItemConfig.startTime) {
                    if (errorCode == 200) {
                        // The row view changes only for segStatus 1, 2 or 3, the same values that
                        // keep the poller running.
                        if (readerItemConfig.segStatus == 3 || readerItemConfig.segStatus == 1 || readerItemConfig.segStatus == 2) {
                            NovelDiffUtility.log("NovelBookShelfTab", "updateData",
                                    JsStringUtil.ChapterSourceStrings.newBuilder("update Item UI State ").append(readerItemConfig.segStatus).toString());
                            itemView.updateState(0, readerItemConfig.segStatus);
                        }
                    } else {
                        itemView.setStatusText(statusStr);
                        itemView.setSpeedText(speedText);
                        itemView.setProgress(progress);
                    }
                }
            }
        }
    }

    /**
     * Repaints the tab for the theme passed in, skipping the work when it matches the last one
     * painted. The empty-state texts and icons, the bottom bar, the cloud-sync guide, the adapter
     * rows and the head view are restyled; the host activity is needed for resources.
     */
    @Override
    @SuppressLint("PrivateResource")
    public void onNightModeChanged(boolean needReload) {
        if (mNightModeFlag == (needReload ? 1 : 0)) {
            return;
        }
        mNightModeFlag = needReload ? 1 : 0;
        updateListHeaderLayout2(false);
        Resources resources = getHostActivity().getResources();
        if (bookListContainer != null) {
            bookListContainer.setBackgroundColor(
                    NovelUtils.resolveColor(R.color.novel_color_transparent));
        }
        if (backgroundImage != null) {
            backgroundImage.setBackgroundColor(
                    NovelUtils.resolveColor(R.color.GC14));
        }
        if (emptyIcon != null) {
            emptyIcon.setImageDrawable(
                    resources.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (emptyText != null) {
            emptyText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (emptyHint != null) {
            emptyHint.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (boyLoveText != null) {
            boyLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countText2 != null) {
            countText2.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (categoryTopText != null) {
            categoryTopText.setTextColor(
                    resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countText != null) {
            countText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (maleIcon != null) {
            maleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_male));
        }

        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_female));
        }

        if (mShelfIcon != null) {
            mShelfIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_ranking));
        }

        if (sortIcon != null) {
            sortIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_sort));
        }
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(NovelUtils.resolveColor(R.color.GC9));
        }
        if (cloudSyncLayout != null) {
            if (emptyView != null) {
                // The login-remind drawable is cast to GradientDrawable so its fill can take the
                // GC24 color.
                GradientDrawable drawable = (GradientDrawable) NovelUtils
                        .loadDrawable(R.drawable.novel_bg_shelf_login_remind);
                drawable.setColor(NovelUtils.resolveColor(R.color.GC24));
                emptyView.setBackground(drawable);
            }
            TextView loginView = cloudSyncLayout.findViewById(R.id.novel_cloud_sync_login);
            loginView.setTextColor(NovelUtils.resolveColor(R.color.GC84));
            TextView hintView = cloudSyncLayout.findViewById(R.id.novel_cloud_sync_hint);
            hintView.setTextColor(NovelUtils.resolveColor(R.color.GC6));
        }
        if (shelfAdapter != null) {
            // setEditMode(true) here makes the adapter redraw its rows in the new colors.
            shelfAdapter.setEditMode(true);
        }
        if (shelfHeadView != null) {
            shelfHeadView.applyTheme();
        }
    }

    /**
     * The home activity's page source when hosted there, otherwise "novel"; most shelf statistics
     * use it as their source.
     */
    public final String getPageSource() {
        return getHostActivity() instanceof NovelHomeActivity
                ? NovelHomeActivity.sPageSource
                : "novel";
    }

    /**
     * Ends the flow started by loadAdConfig, writing its value with duration first when a flow
     * object exists; the field is nulled so later calls do nothing.
     */
    public final void dismissLoading() {
        if (adSlot != null) {
            if (adSlot.flow != null) {
                String value = adSlot.withDefaultParams("");
                adSlot.flow.setValueWithDuration(value);
            }

            adSlot.endFlow();
            adSlot = null;
        }
    }


    /**
     * Shows a refresh result in the pull header and, outside an active refresh, also as a toast
     * when the shelf is in front, the current activity is alive and the tip is not empty. The
     * offline path passes a null tip, so it gets no toast.
     */
    public final void showRefreshTip(boolean showRes, String tip) {
        if (pullRefresh != null) {
            if (!pullRefresh.isRefreshingState()) {
                if (isForeground && !NovelUtils.isActivityDead(SdkRuntime.getCurrentActivity()) && !TextUtils.isEmpty(tip))
                    ToastUtil.makeToast(shelfContext, tip).show(false);
            }
            pullRefresh.showResult(showRes, tip);
            // The result indicator in the header is restyled on each call with the shelf's
            // background, text color and an 11 by 11 dp icon.
            FrameLayout headerLayout = pullRefresh.getHeaderLayout();
            if (headerLayout != null) {
                HeaderRefreshIndicator refreshIndicator = (HeaderRefreshIndicator) headerLayout
                        .findViewById(R.id.refresh_over_tip);
                if (refreshIndicator != null && getActivity() != null) {
                    refreshIndicator
                            .setBackground(getActivity().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshIndicator.setTextColor(NovelUtils.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                    getActivity();
                    int iconSize = DisplayUtils.dpToPx(11.0F);
                    getActivity();
                    refreshIndicator.setDrawableAt(drawable, 0, iconSize, DisplayUtils.dpToPx(11.0F));
                }
            }
        }
    }
    public ViewGroup adContainer;
    public boolean pendingLoad;

    // Type 0 is a single book, type 1 is a group of books.
    @Override
    public void onItemClick(NovelBaseShelfItemView itemView, ShelfBookEntry mode) {
        // Opens the tapped entry; taps within 1000 ms of the last one are dropped. For a book, ads
        // hidden by removal or freezing come back, the book is routed by its stored type and
        // content type, a book floated to the top is settled, and a recommended book plays its
        // animation. For a group, ads freeze and the group click is logged.
        if (mode != null && !HttpResponseHelper.isFastClick(1000L)) {
            switch (mode.getType()) {
                case 0: {
                    AdState instance = AdState.sInstance;
                    AdStatus adStatus = instance.state;
                    if (adStatus == AdStatus.AD_REMOVE || adStatus == AdStatus.AD_FREEZE) {
                        instance.state = AdStatus.AD_SHOW;
                    }
                    if (mode instanceof NovelBookShelfItemInfo) {
                        NovelBookShelfItemInfo shelfSingleBook = (NovelBookShelfItemInfo) mode;
                        AdShelfAnimator animateView = null;
                        if (itemView instanceof AdShelfAnimator) {
                            animateView = (AdShelfAnimator) itemView;
                        }
                        BuyChapterDetailBase buyChapterDetailBase;
                        // A non-empty extraInfo forces read type 4, so such books always take the
                        // local txt branch.
                        if (!TextUtils.isEmpty(shelfSingleBook.extraInfo)) {
                            shelfSingleBook.mReadType = 4;
                        }
                        if (shelfSingleBook.mReadType == 4 || shelfSingleBook.mReadType == 5) {
                            // Local txt books are opened straight from their source.
                            OnlineBookInfo txtBookInfo = (OnlineBookInfo) SearchBoxDownloadDao.getInstance().findByTxtId(shelfSingleBook.extraInfo);
                            if (txtBookInfo != null) {
                                NovelTxtOpener.openTxtFile(txtBookInfo.novelSrc, shelfSingleBook.mReadType);
                            }
                        } else if (TextUtils.isEmpty(NovelPrefs.getBookType(shelfSingleBook.mGid + ""))) {
                            if (2 == shelfSingleBook.contentType) {
                                requestBook(shelfSingleBook.mGid);
                            } else {
                                buyChapterDetailBase = SearchBoxDownloadDao.getInstance().getBookByGid(shelfSingleBook.mGid + "");
                                if (!(buyChapterDetailBase instanceof ReaderItemConfig)) {
                                    openBook((OnlineBookInfo) buyChapterDetailBase);
                                } else {
                                    // The offline file path is looked up by gid before the
                                    // downloaded book opens, since openBook reads the path.
                                    buyChapterDetailBase.bookPath = ShelfTipManager.getInstance().findOfflinePath(buyChapterDetailBase.gid);
                                    openBook((ReaderItemConfig) buyChapterDetailBase);
                                }
                            }
                        } else {
                            String bookType = NovelPrefs.getBookType(shelfSingleBook.mGid + "");
                            // Books the pirated filter flags go through the global TTS helper with
                            // a ShelfToggleHandler instead of opening here.
                            if (PiratedFilter.Holder.INSTANCE.isPirated(shelfSingleBook)) {
                                GlobalTtsHelper.updateGlobalTtsState(new ShelfToggleHandler(this, shelfSingleBook), true);
                            } else if (TextUtils.equals("legal", bookType) && 1 == shelfSingleBook.contentType) {
                                buyChapterDetailBase = SearchBoxDownloadDao.getInstance().getBookByGid(shelfSingleBook.mGid + "");
                                if (!(buyChapterDetailBase instanceof ReaderItemConfig)) {
                                    openBook((OnlineBookInfo) buyChapterDetailBase);
                                } else {
                                    buyChapterDetailBase.bookPath = ShelfTipManager.getInstance().findOfflinePath(buyChapterDetailBase.gid);
                                    openBook((ReaderItemConfig) buyChapterDetailBase);
                                }
                            } else if (TextUtils.equals("legal", bookType) && 2 == shelfSingleBook.contentType) {
                                requestBook(shelfSingleBook.mGid);
                            } else if (TextUtils.equals("pirated", bookType)) {
                                if (shelfSingleBook.contentType != 3) {
                                    long mGid = shelfSingleBook.mGid;
                                    BuyChapterDetailBase bookRecord = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(mGid));
                                    if (bookRecord instanceof OnlineBookInfo) {
                                        OnlineBookInfo onlineBookInfo = (OnlineBookInfo) bookRecord;
                                        String novelName = PathCodec.encodeName(onlineBookInfo.novelName);
                                        JSONObject extJsonObj = new JSONObject();
                                        try {
                                            extJsonObj.put("author", onlineBookInfo.author);
                                            extJsonObj.put("image", onlineBookInfo.coverUrl);
                                            extJsonObj.put("cpsrc", onlineBookInfo.novelSrc);
                                            extJsonObj.put("from", EventTracking.getFromSource());
                                            JSONObject slogJson = new JSONObject();
                                            slogJson.put("page", EventTracking.getFromSource());
                                            extJsonObj.put("slog", slogJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        EventTracking.setChannel("shelf");
                                        // The pirated book opens through a BookInfo of type 1
                                        // carrying its free flag, rating and remark, with extras
                                        // holding author, image, cpsrc, from and a slog object
                                        // with the page.
                                        BookInfo bookInfo = new BookInfo(String.valueOf(onlineBookInfo.gid), novelName, 1, onlineBookInfo.getFree(), -1, "", onlineBookInfo.rating.floatValue(), onlineBookInfo.remark, extJsonObj.toString());
                                        bookInfo.remark = onlineBookInfo.remark;
                                        bookInfo.source = onlineBookInfo.getSourceTag();
                                        String rpsStr = onlineBookInfo.rpsKey;
                                        int rank = -1;
                                        // A rank is taken from rpsKey of the form
                                        // "rps:<rank>_<rest>": "rps:12_abc" yields rank 12. A
                                        // different prefix, other than two parts, or a non-numeric
                                        // rank leaves rank at -1, and bookInfo.rank keeps the
                                        // value the constructor gave it.
                                        if (!TextUtils.isEmpty(rpsStr) && rpsStr.startsWith("rps:")) {
                                            String[] rpsInfos = rpsStr.substring(4).split("_");
                                            if (rpsInfos != null && rpsInfos.length == 2) {
                                                try {
                                                    rank = Integer.valueOf(rpsInfos[0]).intValue();
                                                } catch (NumberFormatException e2) {
                                                    NovelLog.logException(e2);
                                                }
                                            }
                                        }
                                        if (rank >= 0) {
                                            bookInfo.rank = rank;
                                        }
                                        bookInfo.catalogSuffix = NovelUtils.getCatalogSuffix(mGid);
                                        ReaderManager.getInstance().setCurrentBook(getContext(), bookInfo, false);
                                    }
                                } else {
                                    // Pirated books of content type 3 open through the hijack
                                    // path, like hijack books.
                                    NovelPiratedUtility.startHijackBookFromShelf(shelfSingleBook.mGid, shelfSingleBook.hijackCode, shelfSingleBook.extraParam, shelfSingleBook.hiJackParam, shelfSingleBook.mUrl);
                                }
                            } else if (TextUtils.equals("hijack", bookType)) {
                                if ("******".equals(shelfSingleBook.hijackCode)) {
                                    NovelShelfUtils.reportEvent("novel_hijack", "click", "shelf", "shelf_yellow", null, shelfSingleBook.mGid + "", null);
                                }
                                NovelPiratedUtility.startHijackBookFromShelf(shelfSingleBook.mGid,
                                        shelfSingleBook.hijackCode,
                                        shelfSingleBook.extraParam,
                                        shelfSingleBook.hiJackParam,
                                        shelfSingleBook.mUrl);
                            }
                        }
                        // A tap on a row that is still animating as a recommendation is reported
                        // as a recommended-book click.
                        if (animateView != null && animateView.isAnimating()) {
                            StatsReporter.reportShelfClick("click", "shelf_recommend_book", shelfSingleBook.mGid + "");
                        }
                        List<NovelBookShelfItemInfo> oldBooks = null;
                        if (this.shelfAdapter != null) {
                            oldBooks = this.shelfAdapter.getItems();
                        }

                        // The tapped book's position is found again; if shelfAdapter is null the
                        // lookup throws inside the try and index becomes -1.
                        int index;
                        long itemModeGid = (shelfSingleBook).mGid;
                        try {
                            List<NovelBookShelfItemInfo> tempBooks = this.shelfAdapter.getItems();
                            index = -1;
                            int i = 0;
                            while (true) {
                                if (i < tempBooks.size()) {
                                    if (tempBooks.get(i).mGid == itemModeGid) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            index = -1;
                        }
                        ShelfBookEntry oldShelfSingleBook = null;
                        if (oldBooks != null && index >= 0 && index < oldBooks.size()) {
                            oldShelfSingleBook = oldBooks.get(index);
                        }

                        // A book floated to the top loses the flag once opened: the rows are
                        // rebuilt, a record with 0 chapters and the book's content type is saved,
                        // and the tip manager drops the book.
                        if (oldShelfSingleBook != null && Boolean.valueOf(oldShelfSingleBook.needFloat)) {
                            oldShelfSingleBook.needFloat = false;
                            if (this.shelfAdapter != null) {
                                ShelfItemAdapter adapter = this.shelfAdapter.delegate;
                                if (adapter != null) {
                                    adapter.refreshAll(true, true);
                                }
                                this.shelfAdapter.notifyDataSetChanged();
                            }

                            OnlineBookInfo info = new OnlineBookInfo();
                            info.chapterCount = 0;
                            info.gid = ((NovelBookShelfItemInfo) mode).mGid;
                            info.contentType = ((NovelBookShelfItemInfo) mode).contentType;
                            SearchBoxDownloadDao.getInstance().addBookAsync(info);

                            ShelfTipManager.getInstance().removeShelfBook(getContext(), ((NovelBookShelfItemInfo) mode).mGid);
                        }
                        // A recommendation is used up by the first tap, which also starts the
                        // row's animation when the row supports it.
                        if (ShelfTipManager.getInstance().isRecommended(((NovelBookShelfItemInfo) mode).mGid)) {
                            ShelfTipManager.getInstance().setRecommendState(((NovelBookShelfItemInfo) mode).mGid, false);
                            if (animateView != null) {
                                animateView.start();
                            }
                        }
                        NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "book_cell", null, null, null);
                    }
                    break;
                }
                case 1: {
                    // Groups freeze ads and log the click with the group's name and id.
                    AdState.sInstance.freeze();
                    if (mode instanceof ShelfGroupInfo) {
                        ShelfGroupInfo van = (ShelfGroupInfo) mode;
                        AdHelper.logGroupClick(context2, van.groupName, van.groupId, false, 0, 0);
                        NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "group_cell", null, null, null);
                    }
                    break;
                }
            }

        }
    }

    /** A click on the row at position: the same as a tap on its view. */
    public final void handleItemClick(ShelfBookEntry item, int position) {
        lastClickedPosition = position;
        // A null view means no animation handling: the recommended-book report and animation need
        // the row view.
        onItemClick(null, item);
    }

    /** A long press on a book row opens the edit screen with that book selected. */
    public final void handleItemLongClick(ShelfBookEntry item, int position) {
        lastClickedPosition = position;
        // Entries that are not single books, such as groups, pass -1 so the edit screen preselects
        // nothing.
        long gid = item instanceof NovelBookShelfItemInfo ? ((NovelBookShelfItemInfo) item).mGid : -1L;
        AdState.sInstance.freeze();
        openShelfEdit(false, gid, 0);
    }

    /**
     * Linear search returning the first row whose gid equals the argument, or -1; the callers here
     * pass a download id. shelfAdapter must not be null.
     */
    public final int findPositionByGid(long gid) {
        final List<NovelBookShelfItemInfo> infos = shelfAdapter.getItems();
        for (int i = 0, len = infos.size(); i < len; i++) {
            if (infos.get(i).mGid == gid) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Applies a layout mode. The controller is built on the first call that has a list and gets
     * this tab and a ShelfItemCallback as item listeners; that call also reports the layout as
     * "sudoku" for mode 1 and "list" otherwise, so mode 2 reports "list". Each call switches the
     * layout, takes the linear adapter as shelfAdapter and sets the ad container, made once, as
     * its header.
     */
    public final void setShelfMode(int mode) {
        if (shelfRecyclerView == null) {
            return;
        }
        if (shelfListController == null) {
            shelfListController = new ShelfListController(getActivity(), shelfRecyclerView);
            shelfListController.itemListener = this;
            ShelfAdapterWrapper gridAdapter = shelfListController.gridAdapter;
            if (gridAdapter != null) {
                ShelfItemAdapter itemAdapter = gridAdapter.delegate;
                if (itemAdapter != null) {
                    itemAdapter.itemListener = this;
                }
            }
            shelfListController.setItemListener(new ShelfItemCallback(this));
            int newShelfMode = (mode == 1 ? 1 : 0);
            NovelShelfUtils.reportUserEvent(getPageSource(), "show", "shelf_mode", (newShelfMode != 0 ? "sudoku" : "list"), null, null, null);
        }
        if (shelfListController != null) {
            shelfListController.switchLayout(mode);
            shelfAdapter = shelfListController.linearAdapter;
            if (shelfAdapter != null) {
                if (adContainer == null) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(getActivity());
                }
                ViewGroup headerView = adContainer;
                ShelfItemAdapter itemAdapter = shelfAdapter.delegate;
                if (itemAdapter != null) {
                    itemAdapter.headerView = headerView;
                }
            }
        }
    }

    /**
     * Opens the edit screen with enough state to line up its list with this one: the first visible
     * inner position, the first row's top when that row is a book view, the list's vertical offset
     * in the window, and which ad or gid to preselect. Nothing opens without an adapter and list,
     * or when there are neither books nor groups.
     */
    public final void openShelfEdit(boolean needAdSelected, long defGid, int from) {
        if (shelfAdapter == null || shelfRecyclerView == null) {
            return;
        }
        int firstHeadPos = 0;
        int visibleTop = 0;
        if (shelfAdapter.getItems() == null || (shelfAdapter.getItems().isEmpty() && ShelfGroupManager.getGroupCount() == 0)) {
            return;
        }
        // The edit screen reads the shown adapter back from the tip manager.
        ShelfTipManager.getInstance().adapterWrapper = this.shelfAdapter;
        Intent intent = new Intent(shelfContext, NovelShelfEditActivity.class);
        if (shelfRecyclerView != null && shelfAdapter != null) {
            RecyclerView.LayoutManager manager = shelfRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                // toInnerPosition turns the list position into the adapter's inner item position.
                firstHeadPos = shelfAdapter.toInnerPosition(firstVisibleItem);
            }
        }
        intent.putExtra("first_visible_view_pos", firstHeadPos);
        View firstVisibleView = shelfRecyclerView.getChildAt(0);
        int[] location = new int[2];
        // When the first child is a book row, the offset comes from the list's own window position
        // and the row top is passed; otherwise the second child's window position is used and no
        // top is sent, leaving location at 0 when that child is missing.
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
        // NEW_TASK lets startActivity run even when shelfContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shelfContext.startActivity(intent);
    }

    /**
     * Scrolls to the top and starts pull-to-refresh, whose listener then runs loadShelfData.
     */
    public void refreshShelf() {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        if (this.shelfRecyclerView != null) {
            shelfRecyclerView.smoothScrollToPosition(0);
        }

        doRefresh();
    }


    /**
     * Reloads the shelf when the tab's data is requested: rows come from the database, and a timed
     * refresh follows when the tab was shown more than 1000 ms ago. The reader's current book and
     * chapter are cleared, and show statistics are sent.
     */
    @Override
    public void loadData() {
        pendingLoad = true;
        if (!isForeground) {
            isRefreshing = true;
        }
        final ReaderEventListener listener = app.reader.event.listener.ReaderListenerRegistry.listContainer;
        if (listener != null && adContainer != null) {
            listener.onRequestShelfAdView(adContainer);
        }

        loadFeedsFromDb();
        // Shown at time t and loaded at t + 1500 ms refreshes; at t + 500 ms, or with the stamp
        // still -1 after onCreateView, it does not.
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
        // In mode 2 the bottom-bar page statistics go out only while the tab is in front.
        if (getShelfMode() == 2 && isForeground) {
            NovelShelfUtils.reportUserEvent("bottom_bar_novel", "show", "shelf",
                    "shelf_page", null, null, null);
            AdHelper.reportShelfStat("420", "show", "shelf",
                    "shelf_page", "bottom_bar_novel", "", null);
        }
        logShelfShow();
        NovelShelfUtils.reportUserEvent("all", "show", "shelf",
                "shelf_page", null, null, null);

    }


    /**
     * Starts the download poller only when the tip manager says the shelf needs a refresh.
     */
    public final void updateShelfState() {
        ShelfTipManager dataManager = ShelfTipManager.getInstance();
        if (dataManager.needsRefresh()) {
            startFeedsThread();
        }
    }
    /**
     * key 为 gid
     */
    public HashMap<Long, Long> bookTimeMap = new HashMap<>();
    public boolean recommendReported = false;
    public boolean pageShowEnabled;

    /**
     * Reports the recommended books once per tab: the gids of topList joined by commas, so [11,
     * 22] gives "11,22". The flag is set even when the list is empty, so a later call does not
     * report a list that arrives afterwards; any failure is only printed.
     */
    public void reportRecommendBookShow() {
        try {
            if (recommendReported == false) {
                List<NovelBookShelfItemInfo> weiboEntities = ShelfTipManager.getInstance().topList;
                StringBuilder builder = new StringBuilder();
                if (weiboEntities != null && weiboEntities.size() > 0) {
                    for (NovelBookShelfItemInfo info : weiboEntities) {
                        builder.append(info.mGid).append(",");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    StatsReporter.logShelfEvent("show", "shelf_recommend_book", builder.toString());
                }
            }
            recommendReported = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public BdBaseImageView welfareImage;
    public NovelShelfListHeadView headView;
    public FrameLayout shelfContainer;
    public LinearLayout cloudSyncGuide;


    /**
     * Tears the tab down: queued handler messages are dropped so none run against it, the group,
     * book and ungrouped counts are reported, the download receiver is unregistered when
     * registered, and adapters, listeners and the controller are released. It also unregisters
     * from the event bus and marks the shelf as not in front.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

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
            // Ungrouped books count headers plus footers plus inner items minus groups: 1 header,
            // no footers, 12 inner items and 3 groups give 10.
            ungroupedBookQuantity = shelfAdapter.getHeaderCount() + (shelfAdapter.footerViews == null? 0 : shelfAdapter.footerViews.size()) + shelfAdapter.getInnerItemCount()- groupQuantity;
        }
        logFromMap.put("group_quantity", groupQuantity+"");
        NovelShelfUtils.reportBookShelf(getPageSource(),"click","shelf","group_quantity", AdHelper.buildShelfParam(groupQuantity,""),null,null);
        logFromMap.clear();
        logFromMap.put("book_quantity", bookQuantity+"");
        NovelShelfUtils.reportBookShelf(getPageSource(),"click","shelf","book_quantity", AdHelper.buildShelfParam(bookQuantity,""),null,null);
        logFromMap.clear();
        logFromMap.put("ungrouped_book_quantity", ungroupedBookQuantity+"");
        NovelShelfUtils.reportBookShelf(getPageSource(),"click","shelf","ungrouped_book_quantity", AdHelper.buildShelfParam(ungroupedBookQuantity,""),null,null);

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
                // Each adapter loses its items and listener and is notified before the reference
                // is dropped, so it stops referring to the tab's data and callbacks.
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
            shelfListController.gridAdapter = null;
        }
        shelfContainer = null;
        final BusFacade instance = BusProvider.getInstance();
        instance.unregister(this);
        BusProvider.getInstance().unregister(this);
        if (shelfListController != null) {
            shelfListController.setItemListener(null);
            shelfListController = null;
        }
        ReaderHelper.notifyHolder(this);
    }

    /**
     * Clears the foreground flag, unregisters from the event bus, notifies the reader holder and
     * marks the tab detached; onDestroy does the rest of the teardown.
     */
    @Override
    public void onDetach() {
        isForeground = false;
        final BusFacade instance = BusProvider.getInstance();
        instance.unregister(this);
        BusProvider.getInstance().unregister(this);
        ReaderHelper.notifyHolder(this);
        attached = false;
    }


    /**
     * In mode 2 the page show is sent only when pageShowEnabled; in any other mode the shelf_page
     * show is sent on every call.
     */
    public void reportShelfPageShow() {

        final int mode = getShelfMode();
        if (mode == 2) {
            if (pageShowEnabled) {
                NovelShelfUtils.reportBookShelf(getPageSource(), "show", "shelf", "page", null, null, null);
                AdHelper.reportShelfStat("420", "show", "shelf", "page", NovelHomeActivity.SHELF_PAGE_ID, "", null);
            }
        } else {
            NovelShelfUtils.reportBookShelf(getPageSource(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    /**
     * Rebuilds the gid to update-time map from the server's books and the local downloads, then
     * loads the welfare data and syncs the shelf.
     */
    public final void refreshShelf2() {
        NovelLog.logDebugTagged("NovelBookShelfTab", "refresh()");

        // 本地的书和服务器端返回的书，都放进去，取并集
        ArrayList<OnlineBookInfo> books = SearchBoxDownloadDao.getInstance().queryBookListByType();
        ArrayList<ReaderItemConfig> configs = SearchBoxDownloadDao.getInstance().listVisibleDownloads();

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
        // Local downloads are added only when the server did not return the same gid: server gids
        // {1, 2} and local {2, 3} give 1 and 2 from the server and 3 from local.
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

        // The map is cleared rather than replaced, so a holder of it from getBookTimeMap sees the
        // new values.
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
     * Decides whether a book counts as having a pending update. It needs a book and a shelf list;
     * a positive update time whose gid-and-time key is not yet in the cache set asks the tip
     * manager whether the status changed, and also sets the book's chapterCount to 1. Anything
     * else, including an exception, gives false.
     */
    public final boolean checkBookPending(OnlineBookInfo orginBookinfo, Set<String> loadReaderPagerCache) {
        if (orginBookinfo != null) {
            if (shelfAdapter != null && shelfAdapter.getItems() != null) {
                String readerGid = String.valueOf(orginBookinfo.gid);
                try {
                    String key = NovelPrefs.buildCacheKey(readerGid, String.valueOf(orginBookinfo.updateTime));
                    if (orginBookinfo.updateTime > 0L && !loadReaderPagerCache.contains(key)) {
                        boolean isPending = ShelfTipManager.getInstance().isStatusChanged(orginBookinfo);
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

    /**
     * Runs the welfare request; fromCoin goes to ShelfWelfareCallback, which handles the result,
     * and the return value of execute is only logged.
     */
    public final void loadWelfareData2(boolean fromCoin) {
        NovelLog.logDebugTagged("NovelBookShelfTab", "loadWelfareData()");
        ApiRequest task = new WelfareTask();
        task.callback = new ShelfWelfareCallback(this, fromCoin);
        NovelLog.logDebugTagged("NovelBookShelfTab", "isRefreshWelfare=" + task.execute());
    }

    /**
     * Shows the cloud-sync guide while offline books exist and the user has not closed it. A login
     * recorded since the last check reopens a closed guide once, because that flag is cleared at
     * the end. The guide is removed before it is added, so one copy is shown; nothing happens
     * without the container or the guide.
     */
    public final void updateCloudSyncGuide() {
        if (shelfContainer != null && cloudSyncGuide != null) {
            boolean isLastLogin = NovelSkinUtils.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_last_logged_in", false);
            if (isLastLogin) {
                SharedPreferences.Editor editor = NovelSkinUtils.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
                editor.putBoolean("cloud_sync_guide_closed", false);
                editor.apply();
            }

            getActivity();
            AdHelper.checkLoginState();
            // 如果有离线书籍，并且未关闭，显示
            if (ShelfTipManager.getInstance().getOfflineCount() > 0 && !NovelSkinUtils.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_closed", false)) {
                getActivity();
                new PayCallback();
                shelfContainer.removeView(cloudSyncGuide);
                shelfContainer.addView(cloudSyncGuide);
            } else {
                shelfContainer.removeView(cloudSyncGuide);
            }
            SharedPreferences.Editor editor = NovelSkinUtils.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_last_logged_in", false);
            editor.apply();
        }
    }

    public static long priceValueText = -1L;
    public static final boolean isFeatureEnabled = NovelRuntime.DEBUG & true;
    public ShelfListController headerController;
    public boolean needCloudSyncGuide;
    public FrameLayout loadingContainer;
    public OfflineDownloadThread loadThread;
    public boolean hasInitialized = false;
    public int currentIndex = 0;
    /**
     * A second ShelfHandler returned by getShelfHandler; the poller posts to dataHandler instead.
     */
    public Handler shelfHandler = new ShelfHandler(this);
    public Handler refreshHandler = new RefreshHandler(this);

    private static class TimeRecord {
        public long endTime;
        public long startTime;
    }

    public NovelBookShelfTab(Context context) {
        super(context);
        // the tab's page (edit screen, toasts, group dialog) starts from the context it was made with
        this.shelfContext = context;
        this.mContext = context;
    }

    /**
     * Brings the tab to the front. isForeground is set before the initialized check, so the pay
     * popup and statistics see the tab as shown even before its view exists. Once the view exists,
     * the header, empty state, poller, welfare statistics and new-user guide are refreshed, and
     * the statistics flow that dismissLoading ends is opened.
     */
    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebugTagged("NovelBookShelfTab", "onTabSelected");
        isForeground = true;
        if (!initialized) {
            return;
        }
        updateListHeaderLayout2(false);
        updateEmptyState();
        updateShelfState();
        // 如果正在刷新，停止刷新
        if (isRefreshing) {
            isRefreshing = false;
        }
        WelfareInfo shelfItemInfo = ShelfTipManager.getInstance().loadWelfareInfo(context2);
        if (shelfItemInfo != null) {
            final ReaderKey books = shelfItemInfo.bookData;
            final String label = books == null? "": books.name;
            if(!TextUtils.isEmpty(label)){
                StatsReporter.reportShelfAction("show",label);
            }

            final WelfareUserInfo command = shelfItemInfo.welfareUserInfo;
            final String welfareType =  command == null? "": WelfareUserInfo.getWelfareType(command);
            if(!TextUtils.isEmpty(welfareType)){
                StatsReporter.reportShelfAction("show",welfareType);
            }
        }
        loadAdConfig();
        // new Handler() binds to the calling thread's looper; ShelfDelayTask runs one second
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new ShelfDelayTask(this), 1000L);

        // 读取保存的新用户同步结果
        String resultStr =
                NovelRuntime.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE).getString("sync_result", "");
        JSONObject result = null;
        // A stored new-user result that parses as JSON shows its guide; an empty or unreadable one
        // falls back to checking pending tasks.
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                result = new JSONObject(resultStr);
            } catch (Exception e) {
                NovelLog.logErrorTagged("NovelSharedPrefHelper", e.getMessage());
                result = null;
            }
        }
        if (result != null) {
            NovelNewUserManager.getInstance().showGuide(NewUserTask.parse(result));
        } else {
            NovelNewUserManager.getInstance().checkPendingTasks();
        }

        reportRecommendBookShow();
        reportShelfPageShow();
        // The login guide show is reported only when the guide is wanted, the shelf has books and
        // the user has not closed it.
        if(needCloudSyncGuide){
            getActivity();
            AdHelper.checkLoginState();
            boolean hasBooks = ShelfTipManager.getInstance().getShelfItemCount() > 0;
            if(hasBooks){
                SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
                boolean alreadyClosed = sharedPreferences.getBoolean("cloud_sync_guide_closed",false);
                if(!alreadyClosed){
                    NovelShelfUtils.reportEvent(getPageSource(), "show", "shelf", "shelf_login", null, null, null);
                }
            }
        }
    }

    /**
     * Login and hint open the login screen with request code 1004 and source "novel_yuntongbu";
     * close stores the closed flag and calls updateCloudSyncGuide, which then removes the guide.
     * The click is reported for every view, close included.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.novel_cloud_sync_login || v.getId() == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getActivity(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelUtils.startActivity(getActivity(), intent);
        }else if(v.getId() == R.id.novel_cloud_sync_close){
            SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            updateCloudSyncGuide();
        }
        NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "shelf_login", null, null, null);
    }

    // 根据书籍id请求接口获取书籍信息
    public final void requestBook(long bookId) {
        // Fetches a book's details by id for BookInfoCallback. The id is recorded as deleted
        // first, and without network a toast is shown but the request still runs.
        DeletedBookRecorder.getInstance().markDeleted(bookId);
        boolean networkAvailable = NovelUtils.isNetworkAvailable();
        if (!networkAvailable) {
            ToastUtil.makeText(context2,
                    context2.getResources().getString(R.string.novel_net_error)).show(false);
        }
        final ApiRequest bookInfoRequest = new BookInfoRequest(bookId);
        bookInfoRequest.callback = new BookInfoCallback(this);
        bookInfoRequest.execute();
    }

    // 添加书籍到书架
    public final synchronized void addBookToShelf(NovelBookInfo bookInfo, ArrayList<NovelBookInfo> shelfBooks) {
        // Adds a book unless shelfBooks already holds its bookId. A new book is marked added,
        // given shelf status 1 and stored, and the preset-novel flag is set so loadShelfData no
        // longer treats the shelf as first use. syncAddedBooks runs in both cases, with an empty
        // list when the book was already there.
        boolean bookExist = false;// 书籍是否存在
        if (shelfBooks != null && shelfBooks.size() > 0) {
            for (NovelBookInfo shelfBook : shelfBooks) {
                // 如果已存在不添加
                if (shelfBook.bookId == bookInfo.bookId) {
                    bookExist = true;
                    break;
                }
            }
        }
        List<String> addLists = new ArrayList<>();
        if (!bookExist) {
            CloudSyncManager.getInstance().prepareSync();
            ShelfTipManager.getInstance().setBookAdded(bookInfo.bookId, true);
            addLists.add(String.valueOf(bookInfo.bookId));
            bookInfo.shelfStatus = 1;
            BookShelfManager.getInstance(NovelRuntime.getAppContext())
                    .addToShelf(bookInfo);

            SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        CloudSyncManager.getInstance().syncAddedBooks(addLists);
    }

    /**
     * Static bridges that let other classes holding the tab reach its members; most forward a
     * single call or field.
     */
    public static void callHandleItemClick(NovelBookShelfTab tab, ShelfBookEntry item, int position) {
        tab.handleItemClick(item, position);
    }

    /** The pull-to-refresh list, which shows the last refresh time in its header. */
    public static RecyclerPullRefresh getItemListener(NovelBookShelfTab tab) {
        return tab.pullRefresh;
    }

    public static void callOnShelfUpdated(NovelBookShelfTab tab, BookChapterPage updateInfo, boolean insertNetImpressCallback) {
        tab.onRefreshNovelSuccess2(updateInfo, insertNetImpressCallback);
    }

    public static NovelContainerImageView getBookCover(NovelBookShelfTab tab) {
        return tab.backgroundImage;
    }

    public static Handler getShelfHandler(NovelBookShelfTab tab) {
        return tab.shelfHandler;
    }

    public static int setCurrentIndex(NovelBookShelfTab tab, int index) {
        tab.currentIndex = index;
        return index;
    }

    /**
     * Returns context2, not the tab's base context; it is null before onCreateView.
     */
    public static Context getContext(NovelBookShelfTab tab) {
        return tab.context2;
    }

    public static void callHandleItemLongClick(NovelBookShelfTab tab, ShelfBookEntry item, int position) {
        tab.handleItemLongClick(item, position);
    }

    public static void callUpdateListHeader(NovelBookShelfTab tab, boolean log) {
        tab.updateListHeaderLayout2(log);
    }

    public static void callShowEmptyView(NovelBookShelfTab tab) {
        tab.showEmptyView();
    }

    public static void showMessage(NovelBookShelfTab tab, boolean showRes, String tip) {
        tab.showRefreshTip(showRes, tip);
    }

    public static ShelfAdapterWrapper setShelfAdapter(NovelBookShelfTab tab, ShelfAdapterWrapper adapter) {
        tab.shelfAdapter = adapter;
        return adapter;
    }

    public static void callUpdateCloudSyncGuide(NovelBookShelfTab tab) {
        tab.updateCloudSyncGuide();
    }

    /** Opens the shelf edit screen (see openShelfEdit). */
    public static void callHandleAddResult(NovelBookShelfTab tab, boolean needAdSelected, long defGid, int from) {
        tab.openShelfEdit(needAdSelected, defGid, from);
    }

    public static HashMap getBookTimeMap(NovelBookShelfTab tab) {
        return tab.bookTimeMap;
    }

    public static String setCurrentTag(NovelBookShelfTab tab, String currentTag) {
        tab.currentTag = currentTag;
        return currentTag;
    }

    public static void callUpdateShelfState(NovelBookShelfTab tab) {
        tab.updateShelfState();
    }

    public static void callUpdateBookCount(NovelBookShelfTab tab, int count) {
        tab.updateBookCount(count);
    }

    public static int getCurrentIndex(NovelBookShelfTab tab) {
        return tab.currentIndex;
    }

    public static ShelfListController getHeaderController(NovelBookShelfTab tab) {
        return tab.headerController;
    }

    /**
     * Null for 0 or fewer updates; for 3 it formats novel_have_update with 3.
     */
    public static String getPagerTitle(NovelBookShelfTab tab, int updatedCount) {
        return tab.buildUpdateHint(updatedCount);
    }

    public static void refreshBookList(NovelBookShelfTab tab) {
        tab.refreshShelf();
    }

    public static void callLoadShelfData(NovelBookShelfTab tab) {
        tab.loadShelfData();
    }

    public static String getPageTag(NovelBookShelfTab tab) {
        return tab.getPageSource();
    }

    public static String getCurrentTag(NovelBookShelfTab tab) {
        return tab.currentTag;
    }

    public static RecyclerView getRecyclerView(NovelBookShelfTab tab) {
        return tab.recyclerView;
    }

    public static void callHideLoading(NovelBookShelfTab tab) {
        tab.hideLoading();
    }

    public static String callGetReadTime(NovelBookShelfTab tab, long bookId) {
        return tab.getReadTime(bookId);
    }
    public static final boolean debug = NovelSkinUtils.skinEnabled & true;
    public ShelfListController listController;
    public FrameLayout guideContainer;
    public CloudSyncManager syncManager;
    public NovelShelfListHeadView signInHeadView;
    public boolean isLoaded = false;
    public HashMap<Long, Long> timestamps = new HashMap<>();
    public boolean hasBooks = false;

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

    /**
     * Book info fetched for a shelf book (see requestBook): without data the network error is
     * shown, otherwise the list reloads so the row shows what the server sent.
     */
    public final void handleBookData(BookData bookData) {
        if (bookData == null) {
            if (context2 != null) {
                ToastUtil.makeText(context2, R.string.novel_common_net_error).show(false);
            }
            return;
        }
        loadFeedsFromDb();
    }

    /** Opens the book in the reader, counted as opened from the shelf. */
    public final void updateBook(BookInfo book) {
        if (book == null) {
            return;
        }
        EventTracking.setChannel("shelf");
        ReaderManager.getInstance().setCurrentBook(getContext(), book, false);
        if (getHostActivity() != null) {
            getHostActivity().overridePendingTransition(0, 0);
        }
    }

    /** The adapter behind the current shelf list, or null before the list is built. */
    public static ShelfItemAdapter getShelfData(NovelBookShelfTab tab) {
        return tab.shelfAdapter != null ? tab.shelfAdapter.delegate : null;
    }

    /**
     * A book the server reports as recently read: when the same book is on the local shelf and the
     * server's reading record is newer, the local record takes the server's position and is saved.
     */
    public static void refreshFeedList(NovelBookShelfTab tab, OnlineBookInfo recent, ArrayList<OnlineBookInfo> localBooks) {
        if (recent == null || localBooks == null) {
            return;
        }
        for (OnlineBookInfo local : localBooks) {
            if (local == null || local.gid != recent.gid) {
                continue;
            }
            // Only a strictly newer server time wins: local 100 and recent 150 copy the time,
            // chapter id, chapter and progress and save the book, while equal times change
            // nothing. The first matching gid ends the loop.
            if (recent.readTime > local.readTime) {
                local.readTime = recent.readTime;
                local.currentCid = recent.currentCid;
                local.currentChapter = recent.currentChapter;
                local.readProgress = recent.readProgress;
                SearchBoxDownloadDao.getInstance().addBookAsync(local);
                if (tab.bookProgressMap != null) {
                    tab.bookProgressMap.put(local.gid, local.readTime);
                }
            }
            return;
        }
    }

    public void refreshData() {
        loadFeedsFromDb();
    }

    public void resetMaleState() {
        loadWelfareData2(false);
    }


    /**
     * hasBooks follows the shown adapter's items, so getItems must not return null here.
     */
    public final void updateHasBooks() {
        if (shelfAdapter == null || shelfParent == null) {
            return;
        }

        boolean hasBooks = !shelfAdapter.getItems().isEmpty();
        setHasBooks(hasBooks);
    }


    /**
     * Stopping only clears the old thread's running flag, so it may finish its current pass and
     * sleep while the new thread starts polling.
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
     * Loads the shelf rows off the main thread through ShelfDbLoadTask on the default executor
     * under the name load_feeds_from_DB; a failure to submit is only printed.
     */
    public final void loadFeedsFromDb() {
        NovelDiffUtility.log("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            NovelShelfUtils.executeDefault(new ShelfDbLoadTask(this), "load_feeds_from_DB", 1);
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
     * Builds the click extra for a book: gid 42 gives {"gid":42,"fromaction":"小说书架"}. A
     * JSONException is printed only when debug is set.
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
     * Rebinds the welfare header and what depends on it. It needs the head view, list and adapter,
     * and stops when no welfare info is stored. While the no-book layout is visible the sign-in
     * head inside it is bound; otherwise the list head is bound and tips are reported when the tab
     * is not in front but the tab host shows the bookshelf. The cloud-sync guide, the has-books
     * state and the home activity's tab state follow.
     */
    public final void updateListHeaderLayout2(boolean log) {
        if (shelfHeadView == null || shelfRecyclerView == null || shelfAdapter == null) {
            return;
        }

        NovelLog.logDebugTagged("NovelBookShelfTab", "updateListHeaderLayout()");



        WelfareInfo welfareInfo = ShelfTipManager.getInstance().loadWelfareInfo(context2);
        if (welfareInfo == null) {
            return;
        }
        if ((bookListContainer != null && (bookListContainer.getVisibility() == View.VISIBLE))) {
            if (signInHeadView != null) {
                signInHeadView.bindWelfare(welfareInfo, log);
            }
        } else {
            if (shelfHeadView != null) {
                shelfHeadView.bindWelfare(welfareInfo, log);
            }
            if (!isForeground && (mTabHost != null && (mTabHost.getCurrentItem() == NovelHomeActivity.Tab.BOOKSHELF.ordinal()))) {
                reportTipsShown();
            }
        }

        updateCloudSyncGuide();

        updateHasBooks();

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
     * Sends the notice and sign show events when the head in use, the sign-in head while the
     * no-book layout shows or the list head otherwise, is visible.
     */
    public void reportTipsShown() {
        boolean hasTips = false;
        if ((bookListContainer != null && (bookListContainer.getVisibility() == View.VISIBLE))) {
            if (signInHeadView != null && signInHeadView.getVisibility() == View.VISIBLE) {
                hasTips = true;
            }
        } else {
            if (shelfHeadView != null && shelfHeadView.getVisibility() == View.VISIBLE) {
                hasTips = true;
            }
        }

        if (hasTips) {
            sendShelfStatistic("show", "notice");
            sendShelfStatistic("show", "sign");
        }
    }

    /**
     * Prepares the no-book layout: it is inflated once against shelfParent without attaching, so
     * layout params resolve while pullRefresh adds it later. Its texts and icons are looked up on
     * each call, the male, female, rank and sort entries get their click listeners, and the button
     * row is hidden.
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

    /**
     * Stamps the shared time that loadData compares against before a timed refresh.
     */
    @Override
    public void onTabShown() {
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onTabDestroyed() {

    }

    public final String buildUpdateHint(int updatedCount) {
        return updatedCount > 0 ? String.format(getContext().getResources().getString(R.string.novel_have_update), updatedCount) : null;
    }


    /**
     * Builds the cloud-sync guide in guideContainer, bottom-centered with a 28 dp bottom margin;
     * it is inflated only once, emptyView is pointed at its sync layout, and the login, hint and
     * close views call onClick. The guide starts hidden.
     */
    @SuppressLint("PrivateResource")
    public final void showCloudSyncGuide() {
        if (guideContainer == null) {
            return;
        }

        getContext();
        app.novel.util.AdHelper.initCloudSync();
        if (cloudSyncGuide == null) {
            cloudSyncGuide = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.novel_view_shelf_cloud_sync_guide, guideContainer, false);
        }
        emptyView = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (emptyView != null) {
            GradientDrawable bg = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_login_remind);
            bg.setColor(NovelUtils.getColor(R.color.GC24));
            emptyView.setBackground(bg);
        }
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp);
        param.setMargins(0, 0, 0, bottomMargin);
        param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        guideContainer.removeView(cloudSyncGuide);
        guideContainer.addView(cloudSyncGuide, param);

        TextView login = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        login.setTextColor(NovelUtils.getColor(R.color.GC84));
        login.setBackground(NovelUtils.getDrawable(R.drawable.novel_bg_shelf_login_remind_button));
        TextView hint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
        hint.setTextColor(NovelUtils.getColor(R.color.GC6));
        View close = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);
        login.setOnClickListener(this);
        hint.setOnClickListener(this);
        close.setOnClickListener(this);

        cloudSyncGuide.setVisibility(View.GONE);
    }
    public HashMap<Long, Long> loadedChapters = new HashMap<>();
    public boolean shelfLoaded = false;
    public boolean resumed;
    public FrameLayout loadingLayout;
    public boolean pendingRefresh = false;

    /**
     * Main-thread side of refresh work, holding the tab weakly and ignoring messages once it is
     * gone. what 1 hands a BookChapterPage to onRefreshNovelSuccess2, with arg1 of 1 meaning true,
     * when the tab still has a context; 3 shows loading; 4 shows the pay popup for a
     * PayPopupConfig; any other what ends the refresh tip without text.
     */
    private static class RefreshHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public RefreshHandler(NovelBookShelfTab tab) {
            this.tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }

            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    if(tab.getContext() != null) {
                        Object options = msg.obj;
                        if (options instanceof BookChapterPage) {
                            tab.onRefreshNovelSuccess2((BookChapterPage) options, msg.arg1 == 1);
                        }
                    }
                    break;
                case 3:
                    NovelBookShelfTab.setLoadingVisible(tab, true);
                    break;
                case 4:
                    if(msg.obj instanceof PayPopupConfig) {
                        NovelBookShelfTab.showDialog((PayPopupConfig)msg.obj);
                    }
                    break;
                default:
                    NovelBookShelfTab.showMessage(tab, false, null);
                    break;
            }
        }
    }

    /**
     * Main-thread side of the download poller, holding the tab weakly: what 1 shows progress with
     * arg1 as the status, 2 redraws the list, 3 handles a stopped download, 4 shows the network
     * error; other values are ignored.
     */
    private static class ShelfHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public ShelfHandler(NovelBookShelfTab tab) {
            this.tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (tabRef == null) {
                return;
            }

            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    NovelBookShelfTab.bindBookItem(tab, (ReaderItemConfig) msg.obj, msg.arg1);
                    break;
                case 2:
                    NovelBookShelfTab.refreshList(tab);
                    break;
                case 3:
                    NovelBookShelfTab.handleItemClick(tab, (ReaderItemConfig) msg.obj, msg.arg1);
                    break;
                case 4:
                    ToastUtil.makeText(NovelBookShelfTab.getContext(tab), R.string.novel_common_net_error).show(true);
                    break;
            }
        }
    }

    /**
     * Background poller of the visible downloads; running is volatile so stopThread, called from
     * the main thread, is seen by the loop, and hasPendingTasks starts true so the first pass
     * runs.
     */
    class OfflineDownloadThread extends Thread {
        public volatile boolean running = true;
        public boolean hasPendingTasks = true;

        public static void stopThread(OfflineDownloadThread updater) {
            updater.running = false;
        }

        public OfflineDownloadThread() {
            this.setName(NovelShelfUtils.getThreadName("updateOfflineDowningNovel"));
        }

        // Polls the offline downloads and posts their states to the shelf handler while any is still pending.
        @Override
        public void run() {
            super.run();
            ArrayList<ReaderItemConfig> feeds = new ArrayList<>();
            while (hasPendingTasks && running) {
                feeds = SearchBoxDownloadDao.getInstance().listVisibleDownloads();
                int count = 0;
                hasPendingTasks = false;

                // An empty download table ends the thread at once, without a redraw message.
                if (feeds.size() <= 0) {
                    break;
                }
                for (BaseBookInfo info : feeds) {
                    int status = info.downloadStatus;
                    // Statuses 190 and 192 keep polling and are counted; 200 keeps polling only
                    // while segStatus is 1, 2 or 3 and is not counted; 193 is posted and counted
                    // but does not keep polling; 194 to 196 are posted as what 3 with 195 and not
                    // counted; other statuses are skipped.
                    if (status == 190) {
                        hasPendingTasks = true;
                        Message message = NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).obtainMessage(1, 190, -1, info);
                        message.sendToTarget();
                    } else if (status == 200) {
                        if (info.segStatus == 3 || info.segStatus == 2 || info.segStatus == 1) {
                            hasPendingTasks = true;
                            Message message = NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).obtainMessage(1, 200, -1, info);
                            message.sendToTarget();
                        }
                        continue;
                    } else if (status == 192) {
                        hasPendingTasks = true;
                        Message message = NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).obtainMessage(1, 192, -1, info);
                        message.sendToTarget();
                    } else if (status == 193) {
                        Message message = NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).obtainMessage(1, 193, -1, info);
                        message.sendToTarget();
                    } else if (status == 194 || status == 195 || status == 196) {
                        Message message = NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).obtainMessage(3, 195, -1, info);
                        message.sendToTarget();
                        continue;
                    } else {
                        continue;
                    }
                    count++;
                }

                // When nothing is pending a redraw is requested, and the loop ends after this
                // pass.
                if (!hasPendingTasks) {
                    Message message = new Message();
                    message.what = 2;
                    NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).sendMessage(message);
                }
                // The count is compared with the previous pass: going from 3 to 2 redraws and
                // stores 2; from 0 the new count is stored with no redraw.
                if (NovelBookShelfTab.getLastOfflineCount(NovelBookShelfTab.this) != 0) {
                    if (NovelBookShelfTab.getLastOfflineCount(NovelBookShelfTab.this) != count) {
                        Message message = new Message();
                        message.what = 2;
                        NovelBookShelfTab.getDataHandler(NovelBookShelfTab.this).sendMessage(message);
                        NovelBookShelfTab.setLastOfflineCount(NovelBookShelfTab.this, count);
                    }
                } else {
                    NovelBookShelfTab.setLastOfflineCount(NovelBookShelfTab.this, count);
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes a refreshed page of shelf data to a ShelfRefreshRequest: ShelfLoadTask gets the page
     * and the impression flag, and BookShelfUpdateCallback is added as the second callback.
     * loadedChapters is created when null, and the method is synchronized on the tab.
     */
    public final synchronized void onRefreshNovelSuccess2(BookChapterPage adList, boolean insertNetImpressCallback) {
        NovelLog.logDebugTagged("NovelBookShelfTab", "onRefreshNovelSuccess()");
        ShelfRefreshRequest request = new ShelfRefreshRequest("refresh_novel_shelf", true);

        if(loadedChapters == null) {
            loadedChapters = new HashMap<Long, Long>();
        }
        request.addCallback(false, new ShelfLoadTask(this, adList, insertNetImpressCallback))
                .addCallback(true, new BookShelfUpdateCallback(this)).execute();
    }

    /**
     * The tab is marked not resumed and the statistics flow is ended.
     */
    @Override
    public void onPause() {
        NovelLog.logDebugTagged("NovelBookShelfTab", "onPause");
        resumed = false;
        dismissLoading();
    }

    /**
     * Until shelfLoaded is set only the superclass runs; after that the tab leaves the foreground,
     * the poller stops and the statistics flow ends.
     */
    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
        NovelLog.logDebugTagged("NovelBookShelfTab", "onTabUnSelected");
        if (!shelfLoaded) {
            return;
        }
        isForeground = false;
        if(feedsThread != null) {
            OfflineDownloadThread.stopThread(feedsThread);
        }
        dismissLoading();
    }

    /**
     * Stops the poller, which exits after its current pass.
     */
    @Override
    public void onStop() {
        if (feedsThread != null) {
            OfflineDownloadThread.stopThread(feedsThread);
        }
    }

    @Override
    public void onRefreshStart() {}

    /**
     * Opens a category channel through the home activity; a null topic or another host does
     * nothing.
     */
    public final void openNovel(TabCategory topic) {
        if (null == topic) {
            return;
        }

        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            NovelHomeActivity homeActivity = (NovelHomeActivity) context;
            homeActivity.openCategory(topic);
        }
    }

    /**
     * Only pulls past the top move the header: y of -40 gives an offset of 40, and positive y is
     * ignored.
     */
    @Override
    public void onScrollChange(View v, int x, int y, int oldx, int oldy) {
        if (null != headView) {
            if (y <= 0) {
                headView.setHeaderOffset(-y);
            }
        }
    }

    public final void setRefreshing(boolean refreshing) {
        PullToRefreshBase base = pullRefresh;
        if (base != null) {
            base.setRefreshing(refreshing);
        }
    }

    /**
     * Opens the statistics flow that dismissLoading ends.
     */
    public void loadAdConfig() {
        adSlot = NovelShelfUtils.getUbc().beginFlow("16");
    }

    public static Handler getUiHandler(NovelBookShelfTab tab) {
        return tab.mUiHandler;
    }

    /** 书架顶部男生/女生/排行/分类入口：打开对应的书城频道 */
    public static void handleEvent(NovelBookShelfTab tab, TabCategory topic) {
        tab.openNovel(topic);
    }

    public static int getLastOfflineCount(NovelBookShelfTab tab) {
        return tab.lastOfflineCount;
    }

    public static int setLastOfflineCount(NovelBookShelfTab tab, int count) {
        tab.lastOfflineCount = count;
        return count;
    }

    /** 即 getActivity：承载书架的页面 */
    public Activity getHostActivity() {
        return getActivity();
    }


    /** Parent the no-book layout is inflated against; the root frame of the tab. */
    public ViewGroup shelfParent;

    /** Selection is dropped so that no stale click position refers to rows of the old list. */
    public static void clearSelection(NovelBookShelfTab tab) {
        tab.lastClickedPosition = -1;
        tab.pendingPosition = -1;
    }

    /** Redraws the list after the offline downloads changed, then the empty state. */
    public static void refreshList(NovelBookShelfTab tab) {
        if (tab.shelfAdapter != null) {
            tab.shelfAdapter.notifyDataSetChanged();
        }
        tab.updateEmptyState();
    }

    /** A download still running: its progress is shown on its row. */
    public static void bindBookItem(NovelBookShelfTab tab, ReaderItemConfig item, int status) {
        tab.updateBookProgress(item, status);
    }

    /** A download that stopped: its row is marked and the download state updated. */
    public static void handleItemClick(NovelBookShelfTab tab, ReaderItemConfig item, int status) {
        tab.updateDownloadState(item, status);
    }

    /**
     * isLoading is recorded even when there is no loading layout.
     */
    public static void setLoadingVisible(NovelBookShelfTab tab, boolean visible) {
        tab.isLoading = visible;
        if (tab.loadingLayout != null) {
            tab.loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void hideLoading() {
        setLoadingVisible(this, false);
    }

    /**
     * The flag is kept even when emptyView is null.
     */
    public final void setEmptyViewVisible(boolean visible) {
        mEmptyViewVisible = visible;
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void showEmptyView() {
        setEmptyViewVisible(true);
    }

    /**
     * Books present hide the empty view; no books show it.
     */
    public final void setHasBooks(boolean hasBooks) {
        this.hasBooks = hasBooks;
        setEmptyViewVisible(!hasBooks);
    }

    public final void updateBookCount(int count) {
        if (countText != null) {
            countText.setText(String.valueOf(count));
        }
    }

    /** Starts the pull-to-refresh, which loads the shelf data through its refresh listener. */
    public final void doRefresh() {
        if (pullRefresh != null) {
            pullRefresh.startRefreshing();
        }
    }

    /**
     * Sends the show event with the page source as its source.
     */
    public final void logShelfShow() {
        sendShelfStatistic("show", getPageSource());
    }

    /** The recorded time of the book, or an empty string when none is recorded. */
    public final String getReadTime(long bookId) {
        Long time = bookTimeMap != null ? bookTimeMap.get(bookId) : null;
        // A gid mapped to 900 gives "900".
        return time == null ? "" : String.valueOf(time);
    }

    /**
     * False for a null book or set; otherwise whether the set contains the book's gid.
     */
    public final boolean isBookInSet(BookInfo book, Set set) {
        return book != null && set != null && set.contains(book.gid);
    }

    /**
     * Adds the book unless the list already holds an equal one, so repeated calls add it once.
     */
    public final void addBookToList(BookInfo book, ArrayList list) {
        if (book != null && list != null && !list.contains(book)) {
            list.add(book);
        }
    }

    /**
     * An unknown gid gives an empty string rather than null.
     */
    public static String getBookName(NovelBookShelfTab tab, long gid) {
        String name = ShelfTipManager.getBookName(gid);
        return name == null ? "" : name;
    }

    /** Whether the book has an update not yet shown on the shelf (see checkBookPending). */
    public static boolean shouldCount(NovelBookShelfTab tab, OnlineBookInfo info, Set<String> gids) {
        return tab.checkBookPending(info, gids);
    }

    /**
     * Removes the guide from shelfContainer when both exist; updateCloudSyncGuide can add it
     * again.
     */
    public static void hideCloudSyncHint(NovelBookShelfTab tab) {
        if (tab.shelfContainer != null && tab.cloudSyncGuide != null) {
            tab.shelfContainer.removeView(tab.cloudSyncGuide);
        }
    }

    public static void showLoginTip(NovelBookShelfTab tab) {
        tab.updateCloudSyncGuide();
    }


    /** The controller that switches the shelf between grid and list layout. */
    public static ShelfListController getShelfListener(NovelBookShelfTab tab) {
        return tab.shelfListController;
    }

    /** The stored shelf layout mode; 2 when none is stored. */
    public final int getShelfMode() {
        SharedPreferences sharedPreferences = NovelSpHelper.getPrefs("NOVEL_SP_BOOK_SHELF").preferences;
        // Reads the same preference file and key as onCreateView, through NovelSpHelper.
        return sharedPreferences != null ? sharedPreferences.getInt("key_book_shelf_mode", 2) : 2;
    }


    /** A book selected in the list: its row state is updated, as ShelfItemCallback does. */
    @Override
    public void onItemSelected(long gid) {
        updateBookStatus(gid);
    }

    /**
     * Dropping a book from the selection removes its download and chapters through
     * removeBookStatus.
     */
    @Override
    public void onItemDeselected(long gid) {
        removeBookStatus(gid);
    }

    /** Any change of the stored shelf cache reloads the list from the database. */
    @Override
    public void onEvent(int kind, Object... args) {
        loadFeedsFromDb();
    }


    /** A shelf event (a book added to or removed from the shelf) reloads the list. */
    @Override
    public void onEvent(Object event) {
        loadFeedsFromDb();
    }


    /** The list reached its top: the header goes back to its resting place. */
    @Override
    public void onScrolledToTop() {
        if (headView != null) {
            headView.setHeaderOffset(0);
        }
    }


    public static void setShelfMode(NovelBookShelfTab tab, int mode) {
        tab.setShelfMode(mode);
    }

    /** The group above the list that is shown only while the shelf has entries. */
    public static ViewGroup getHeaderGroup(NovelBookShelfTab tab) {
        return tab.headerContainer;
    }

    /** The toolbar is shown only while the shelf holds books. */
    public static void updateToolbar(NovelBookShelfTab tab) {
        // hasBooks is refreshed first so the toolbar follows the current list.
        tab.updateHasBooks();
        if (tab.toolbarLayout != null) {
            tab.toolbarLayout.setVisibility(tab.hasBooks ? View.VISIBLE : View.GONE);
        }
    }

    public static void updateEmptyState(NovelBookShelfTab tab) {
        tab.updateEmptyState();
    }


    /** The shelf state may have changed (a book opened in the reader): the list is reloaded. */
    public final void handleShelfEvent(ShelfEvent event) {
        loadFeedsFromDb();
    }

}
