package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.novel.recyclerview.widget.RecyclerView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import novelsdk.base.core.account.AccountSyncHelper;
import novelsdk.base.core.common.ad.AdSlot;
import novelsdk.base.core.common.runtime.NovelRuntime;
import novelsdk.base.core.common.ui.ShelfEventListener;
import novelsdk.base.core.shelf.common.stats.NovelLogger;
import novelsdk.base.core.shelf.ui.ShelfHeaderController;
import novelsdk.base.core.shelf.ui.item.ShelfItemHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import novelapp.module.core.data.model.NovelBookInfo;
import novelapp.module.core.data.model.ShelfBookData;
import novelapp.module.core.data.model.ShelfBookItem;
import novelapp.module.core.data.model.ShelfItemInfo;
import novelapp.module.core.data.model.ShelfUpdateInfo;
import novelapp.module.core.data.model.WelfareCommand;
import novelapp.module.core.data.net.BookInfoRequest;
import novelapp.module.core.data.net.request.NovelRequest;
import novelapp.module.core.data.net.request.NovelUtils;
import novelapp.module.core.shelf.manager.BookShelfDb;
import app.novel.reader2.NovelLog;
import novelapp.module.core.shelf.manager.ShelfStatistics;
import novelapp.module.core.shelf.manager.newuser.NewUserTaskManager;
import novelapp.module.core.shelf.manager.newuser.NewUserTaskResult;
import novelapp.module.core.shelf.manager.record.DeletedBookRecorder;
import novelapp.module.core.shelf.manager.store.ShelfDataListener;
import novelapp.module.core.shelf.manager.store.ShelfManager;
import novelapp.module.core.shelf.manager.sync.CloudSyncManager;
import novelapp.module.core.shelf.manager.task.BookInfoCallback;
import novelapp.module.core.shelf.manager.task.ShelfDelayTask;
import novelapp.module.core.ui.toast.widget.NovelToast;
import novelapp.module.core.ui.view.adapter.ShelfAdapter;

public class NovelBookShelfTab extends NovelTab implements ShelfDataListener,
        NovelBaseShelfItemView.OnShelfItemListener, View.OnClickListener,
        ShelfItemHelper.Callback,
        ShelfEventListener,
        NovelShelfListHeadView.OnHeadViewListener {

    public static long priceValueText = -1L;
    /**
     * Bitwise & on two booleans evaluates both sides, so this is simply equal to
     * NovelRuntime.DEBUG.
     */
    public static final boolean isFeatureEnabled = NovelRuntime.DEBUG & true;
    /**
     * These are static and volatile, so they are shared by every tab instance and visible across
     * threads.
     */
    public static volatile boolean isForeground = false;
    public static volatile long lastResumeTime = 0L;
    public ShelfAdapter shelfAdapter;
    public AdSlot adSlot;
    public ShelfHeaderController headerController;
    public boolean needCloudSyncGuide;
    public TextView countText;
    public FrameLayout loadingContainer;
    public BdBaseImageView sortIcon;
    public ViewGroup shelfContainer;
    public View emptyView;
    public NovelContainerImageView backgroundImage;
    public LinearLayout toolbarLayout;
    public BdBaseImageView femaleIcon;
    public BdPagerTabHost mTabHost;
    public LoadThread loadThread;
    public String currentTag;
    public TextView emptyHint;
    public Context context2;
    public RecyclerView recyclerView;
    public TextView countText2;
    public boolean isRefreshing = false;
    public HashMap<Long, Long> bookTimeMap = new HashMap<>();
    public boolean hasInitialized = false;
    public int currentIndex = 0;
    /**
     * Both handlers are created with this tab and live as long as it does.
     */
    public Handler shelfHandler = new ShelfHandler(this);
    public Handler refreshHandler = new RefreshHandler(this);

    private static class TimeRecord {
        public long endTime;
        public long startTime;
    }

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebugTagged("NovelBookShelfTab", "onTabSelected");
        isForeground = true;
        // Before initialization only the foreground flag is set. Header, empty state, statistics,
        // ads and new-user checks all wait for a later selection.
        if (!hasInitialized) {
            return;
        }
        updateListHeaderLayout2(false);
        updateEmptyState();
        updateShelfState();
        // 如果正在刷新，停止刷新
        if (isRefreshing) {
            isRefreshing = false;
        }
        ShelfItemInfo shelfItemInfo = ShelfManager.getInstance().getShelfItemInfo(context2);
        if (shelfItemInfo != null) {
            final ShelfBookData books = shelfItemInfo.bookData;
            // A null bookData gives an empty label, so nothing is reported. The same applies to a
            // null welfare command below.
            final String label = books == null? "": ShelfBookData.getLabel(books);
            if(!TextUtils.isEmpty(label)){
                ShelfStatistics.reportShelfAction("show",label);
            }

            final WelfareCommand command = shelfItemInfo.welfareCommand;
            final String welfareType =  command == null? "": WelfareCommand.getWelfareType(command);
            if(!TextUtils.isEmpty(welfareType)){
                ShelfStatistics.reportShelfAction("show",welfareType);
            }
        }
        loadAdConfig();
        // The handler binds to the calling thread's looper. Each selection posts a new delayed
        // task, and none of them is cancelled.
        Handler handler = new Handler();
        handler.postDelayed(new ShelfDelayTask(this), 1000L);

        // 读取保存的新用户同步结果
        String resultStr =
                NovelRuntime.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE).getString("sync_result", "");
        JSONObject result = null;
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                result = new JSONObject(resultStr);
            } catch (Exception e) {
                NovelLog.logErrorTagged("NovelSharedPrefHelper", e.getMessage());
                result = null;
            }
        }
        if (result != null) {
            NewUserTaskManager.getInstance().onTaskFinished(NewUserTaskResult.parse(result));
        } else {
            NewUserTaskManager.getInstance().checkTask();
        }

        reportRecommendBookShow();
        reportShelfPageShow();
        // The guide-show event is logged only when the guide is wanted, the shelf holds at least
        // one book, and the user has not closed the guide.
        if(needCloudSyncGuide){
            getActivity();
            AccountSyncHelper.checkSyncState();
            boolean hasBooks = ShelfManager.getInstance().getBookCount() > 0;
            if(hasBooks){
                SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
                boolean alreadyClosed = sharedPreferences.getBoolean("cloud_sync_guide_closed",false);
                if(!alreadyClosed){
                    NovelLogger.sendNovelLog(getPageSource(), "show", "shelf", "shelf_login", null, null, null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.novel_cloud_sync_login || v.getId() == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getActivity(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            // The new-task flag lets the activity start even when the given context is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelUtils.startActivity(getActivity(), intent);
        }else if(v.getId() == R.id.novel_cloud_sync_close){
            // This flag is the same one read in onTabSelected. Once it is true, the show event is
            // no longer logged.
            SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            updateCloudSyncGuide();
        }
        // This runs for every click, including ids that matched neither branch.
        NovelLogger.sendNovelLog(getPageSource(), "click", "shelf", "shelf_login", null, null, null);
    }

    // 根据书籍id请求接口获取书籍信息
    public final void requestBook(long bookId) {
        DeletedBookRecorder.getInstance().markDeleted(bookId);
        boolean networkAvailable = NovelUtils.isNetworkAvailable();
        // The missing network only triggers a toast. The request below is still executed.
        if (!networkAvailable) {
            NovelToast.makeText(context2,
                    context2.getResources().getString(R.string.novel_net_error)).show(false);
        }
        final NovelRequest bookInfoRequest = new BookInfoRequest(bookId);
        bookInfoRequest.listener = new BookInfoCallback(this);
        bookInfoRequest.execute();
    }

    // 添加书籍到书架
    public final synchronized void addBookToShelf(NovelBookInfo bookInfo, ArrayList<NovelBookInfo> shelfBooks) {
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
            ShelfManager.getInstance().setBookAdded(bookInfo.bookId, true);
            addLists.add(String.valueOf(bookInfo.bookId));
            // The shelf status is set before the save, so the stored record carries it.
            bookInfo.shelfStatus = 1;
            BookShelfDb.getInstance(NovelRuntime.getAppContext())
                    .saveBook(bookInfo, false);

            SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        // This is reached even for an existing book, and then it receives an empty list.
        CloudSyncManager.getInstance().syncAddedBooks(addLists);
    }

    /**
     * The static bridges below take the tab explicitly and forward to its members.
     */
    public static void callHandleItemClick(NovelBookShelfTab tab, ShelfBookItem item, int position) {
        tab.handleItemClick(item, position);
    }

    public static ShelfItemHelper getItemListener(NovelBookShelfTab tab) {
        return tab.itemListener;
    }

    public static void callOnShelfUpdated(NovelBookShelfTab tab, ShelfUpdateInfo updateInfo, boolean z) {
        tab.onShelfUpdated(updateInfo, z);
    }

    public static NovelContainerImageView getBackgroundImage(NovelBookShelfTab tab) {
        return tab.backgroundImage;
    }

    public static Handler getShelfHandler(NovelBookShelfTab tab) {
        return tab.shelfHandler;
    }

    /**
     * Setters in this group return the value they store, so a caller can use the assignment as an
     * expression.
     */
    public static int setCurrentIndex(NovelBookShelfTab tab, int index) {
        tab.currentIndex = index;
        return index;
    }

    public static Context getTabContext(NovelBookShelfTab tab) {
        return tab.context2;
    }

    public static void callHandleItemLongClick(NovelBookShelfTab tab, ShelfBookItem item, int position) {
        tab.handleItemLongClick(item, position);
    }

    public static void callUpdateListHeader(NovelBookShelfTab tab, boolean z) {
        tab.updateListHeaderLayout2(z);
    }

    public static void callShowEmptyView(NovelBookShelfTab tab) {
        tab.showEmptyView();
    }

    public static void callUpdateSyncStatus(NovelBookShelfTab tab, boolean z, String s) {
        tab.updateSyncStatus(z, s);
    }

    public static ShelfAdapter setShelfAdapter(NovelBookShelfTab tab, ShelfAdapter adapter) {
        tab.shelfAdapter = adapter;
        return adapter;
    }

    public static void callUpdateCloudSyncGuide(NovelBookShelfTab tab) {
        tab.updateCloudSyncGuide();
    }

    public static void callHandleAddResult(NovelBookShelfTab tab, boolean z, long l, int i) {
        tab.handleAddResult(z, l, i);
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

    public static ShelfHeaderController getHeaderController(NovelBookShelfTab tab) {
        return tab.headerController;
    }

    public static String callGetTabName(NovelBookShelfTab tab, int index) {
        return tab.getTabName(index);
    }

    public static void callRefreshShelf(NovelBookShelfTab tab) {
        tab.refreshShelf();
    }

    public static void callLoadShelfData(NovelBookShelfTab tab) {
        tab.loadShelfData();
    }

    public static String callGetPageSource(NovelBookShelfTab tab) {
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
}
