package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import app.browser.model.ReaderHelper;
import app.download.provider.DownloadManager2;
import app.download.provider.PathCodec;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.ReaderManager;
import app.app.novel.reader.ShortcutHelper;
import app.model.book.BaseBookInfo;
import novel.shelf.sync.BookShelfSync;
import app.app.novel.reader.sync.net.NetworkUtils;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.NovelLog;
import app.novel.reader2.StatsReporter;
import app.novel.shelf2.BookShelfHandlerCallback;
import app.novel.shelf2.BookShelfLoadCallback;
import app.app.novel.shelf.core.callback.ChapterRepository;
import app.novel.shelf2.ShelfSyncCallback;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.shelf3.BookFreeListener;
import app.novel.shelf3.PopMenuItem;
import app.novel.guide.listeners.FloatGuideView;
import app.novel.offline.HttpResponseHelper;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.app.novel.ui.menu.data.utils.utils.AppPrefs;
import app.novel.ad.AdState;
import app.novel.toast.ToastUtil;
import common.novel.sdk.business.data.BookShelfLoadEvent;
import common.novel.sdk.business.data.ShelfSyncEvent;
import common.novel.sdk.business.group.GroupDialogHelper;
import app.novel.shelf.NovelShelfUtils;
import app.shelf.list.ScrollListener;
import common.novel.sdk.runtime.book.BookEntity;
import common.novel.sdk.runtime.context.AppContextHolder;
import common.novel.sdk.runtime.widget.ShelfCacheListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bookshelf tab. It handles the overflow menu, opens local book files, toggles the empty view,
 * loads the shelf and pauses, resumes or restarts book downloads.
 */
public class NovelBookShelfTab extends NovelTab implements BookFreeListener,
        NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, ScrollListener, ShelfCacheListener,
        NovelShelfListHeadView.HeadViewListener {
    public ShelfAdapterWrapper mShelfAdapter;
    public TextView mCountText;
    public ShelfScrollListener mShelfScrollListener;
    public BdBaseImageView mTaskImagebody;
    public OfflineDownloadThread mFeedsThread;
    public DownloadManager2 mBookManager;
    public Context mContext;
    public boolean hasCloudSync;
    public TextView mEmptyViewWhenError;
    public boolean mEmptyViewVisible = false;

    private static class ShelfTimestamps {
        public long endTime;
        public long startTime;

        ShelfTimestamps() {
        }
    }

    @Override
    public void onMenuItemClick(PopMenuItem item) {
        // Only ordinals 0, 3 and 4 act; any other menu item is ignored.
        int ordinal = item.type.ordinal();
        if (ordinal == 0) {
            // Freezes ad state before switching to edit mode, as the group dialog branch also
            // does.
            AdState.sInstance.freeze();
            switchToEditMode(false, -1L, 0);
            StatsReporter.report("click", "edit");
            NovelShelfUtils.reportEvent(getStatPage(), "click", "shelf", "shelf_edit", null, null, null);
        } else if (ordinal == 3) {
            ShortcutHelper.createShortcut(getContext());
            StatsReporter.report("click", "popmenushortcut");
        } else if (ordinal == 4) {
            AdState.sInstance.freeze();
            GroupDialogHelper.showCreateGroupDialog(mContext, 0);
            NovelShelfUtils.reportEvent(getStatPage(), "click", "shelf", "create_group_menu", null, null, null);
        }
    }

    public final void openBook(BaseBookInfo bookInfo) {
        if (bookInfo != null && bookInfo.bookPath != null) {
            File file = new File(bookInfo.bookPath);
            // Storage state is checked before the file, so a missing card gives its own message
            // instead of the generic init failure.
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                ToastUtil.makeText(this.mContext, R.string.novel_common_no_sdcard).show(false);
            } else if (!file.exists() || !file.isFile() || !file.canRead()) {
                ToastUtil.makeText(this.mContext, R.string.novel_init_fail).show(false);
            } else {
                // The novel name is passed through PathCodec.encode, and the path is taken back
                // out of a file Uri.
                NovelBookInfo nbi = new NovelBookInfo(String.valueOf(bookInfo.gId), PathCodec.encode(bookInfo.novelName), bookInfo.type, bookInfo.author, null, Uri.fromFile(file).getPath(), bookInfo.downloadedTime, bookInfo.downloadId);
                nbi.cid = bookInfo.getFallbackCid();
                nbi.downloadInfo = bookInfo.iconUrl;
                // The JSON is built after cid and downloadInfo are set, so it includes both.
                nbi.json = nbi.toJson();
                ReaderManager.getInstance().setCurrentBook(getContext(), nbi, false);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    public final void updateEmptyState() {
        boolean enableEmpty;
        // Without an adapter, the empty view is always hidden.
        if (this.mShelfAdapter == null) {
            setEmptyViewVisible(false);
            return;
        }
        List<NovelBookShelfItemInfo> infoItems = this.mShelfAdapter.getItems();
        ShelfItemAdapter listAdapter = this.mShelfAdapter.delegate;
        List<ShelfBookEntry> entries = listAdapter != null ? listAdapter.displayItems : null;
        // When there is no pull-to-refresh view, the empty view is left unchanged.
        if (this.pullRefresh != null) {
            if ((infoItems == null || infoItems.isEmpty()) && (entries == null || entries.isEmpty())) {
                enableEmpty = false;
            } else {
                enableEmpty = true;
            }
            setEmptyViewVisible(enableEmpty);
        }
    }

    public void loadShelfData() {
        NovelLog.logDebugTagged("NovelBookShelfTab", "loadShelfUpdateData()");
        boolean isFirstOrOnlyBook = false;
        ArrayList<Long> gids = SearchBoxDownloadDao.getInstance().queryDownloadGids();
        // First or only book means either no downloads at all, or exactly one whose gid equals a
        // positive cached guide gid. For example, gids [42] with cachedGid 42 qualifies, while
        // [42] with cachedGid 0 does not. Either way, the preset flag must still be unset.
        if (gids.size() == 0 || (gids.size() == 1 && FloatGuideView.cachedGid > 0 && FloatGuideView.cachedGid == gids.get(0).longValue())) {
            boolean hasPreset = AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("has_preset_novel", false);
            isFirstOrOnlyBook = !hasPreset;
        }
        // A first visit is when no shelf string is stored for the current uid.
        boolean isFirstVisit = TextUtils.isEmpty(AppPrefs.Factory.get("NOVEL_SP_BOOK_SHELF").getString(NovelShelfUtils.getCurrentUid(), ""));
        BookShelfHandlerCallback shelfCallback = new BookShelfHandlerCallback(this);
        ChapterRepository chapterRepo = new ChapterRepository(this, isFirstVisit);
        // The refresh time is saved and shown before the account check, so it updates even when no
        // sync follows.
        String formatTime = HttpResponseHelper.formatTime(System.currentTimeMillis());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
        editor.putString("novel_last_refresh_time", formatTime);
        editor.apply();
        PullToRefreshBase pullToRefreshBase = this.pullRefresh;
        if (pullToRefreshBase != null) {
            pullToRefreshBase.setLastUpdateTime(formatTime);
        }
        // Without a stored account, pull-to-refresh is turned off and the shelf is not loaded from
        // the server.
        if (!NovelShelfUtils.hasAccountInPrefs(this.mContext)) {
            this.pullRefresh.setRefreshEnabled(false);
            return;
        }
        BookShelfSync.loadShelf(this.mContext, shelfCallback, chapterRepo, isFirstOrOnlyBook, isFirstVisit, "");
    }

    @Override
    public void onAttach(Activity activity) {
        // Marks the tab attached, listens for the novel download begin and download complete
        // broadcasts, and subscribes to shelf load and sync events.
        this.mActivity = activity;
        this.mIsAttached = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        getContext().registerReceiver(this.mDownloadReceiver, filter);
        this.hasCloudSync = true;
        NovelShelfUtils.addListener(this, BookShelfLoadEvent.class, new BookShelfLoadCallback(this));
        NovelShelfUtils.addListener(this, ShelfSyncEvent.class, new ShelfSyncCallback(this));
        ReaderHelper.register(this, this);
    }

    /**
     * Uses the last book whose gId equals result, because the loop does not stop at the first
     * match. Returns quietly when no book matches or its status is zero or negative.
     */
    public void updateBookStatus(long result) {
        BookEntity bookinfo = null;
        Iterator<BaseBookInfo> it = SearchBoxDownloadDao.getInstance().getAllBooks().iterator();
        while (it.hasNext()) {
            BookEntity info = it.next();
            if (result == info.gId) {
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
        // Ad state is frozen before any download is paused, resumed or restarted.
        AdState.sInstance.freeze();
        // Status 192 pauses the download and stops the offline thread, then returns without
        // restarting it. Statuses 193 and 195 resume, but only when the network is connected. Any
        // other positive status restarts the download.
        if (status == 192) {
            if (downloadId > 0) {
                int position = findPositionByGid(downloadId);
                ((NovelBookShelfItemInfo) this.mShelfAdapter.getItems().get(position)).downloadStatus = 2;
                this.mShelfAdapter.setEditMode(true);
                this.mBookManager.pauseDownloads(downloadId);
                OfflineDownloadThread feedsThread = this.mFeedsThread;
                if (feedsThread != null) {
                    OfflineDownloadThread.stopThread(feedsThread);
                }
            }
            return;
        }
        if (status == 193) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.makeText(this.mContext, R.string.novel_common_net_error).show(false);
                return;
            }
            if (downloadId > 0) {
                int position2 = findPositionByGid(downloadId);
                ((NovelBookShelfItemInfo) this.mShelfAdapter.getItems().get(position2)).downloadStatus = 1;
                this.mShelfAdapter.setEditMode(true);
                this.mBookManager.resumeDownloads(downloadId);
            }
        } else if (status == 195) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.makeText(this.mContext, R.string.novel_common_net_error).show(false);
                return;
            }
            if (downloadId > 0) {
                int position3 = findPositionByGid(downloadId);
                ((NovelBookShelfItemInfo) this.mShelfAdapter.getItems().get(position3)).downloadStatus = 1;
                this.mShelfAdapter.setEditMode(true);
                this.mBookManager.resumeDownloads(downloadId);
            }
        } else if (downloadId > 0) {
            int position4 = findPositionByGid(downloadId);
            ((NovelBookShelfItemInfo) this.mShelfAdapter.getItems().get(position4)).downloadStatus = 1;
            this.mShelfAdapter.setEditMode(true);
            this.mBookManager.restartDownloads(this.mContext, downloadId);
        }
        // Reached only after a resume or restart branch; the pause branch and both no-network
        // paths return before this line.
        startFeedsThread();
    }
}
