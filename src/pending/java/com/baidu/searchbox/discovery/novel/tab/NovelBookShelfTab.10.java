package com.baidu.searchbox.discovery.novel.tab;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import ad.feed.model.BookChapterPage;
import ad.feed.model.ReaderItemConfig;
import app.download.provider.DownloadManager2;
import app.novel.reader2.NovelLog;
import app.novel.shelf2.BookShelfUpdateCallback;
import app.novel.shelf2.ShelfLoadTask;
import app.searchbox.download.SearchBoxDownloadDao;
import novel.base.lib.shelf.core.listener.ShelfItemListener;
import app.novel.home.tab.TabCategory;
import app.novel.data.PayPopupConfig;
import app.novel.toast.ToastUtil;
import app.model.book.BaseBookInfo;
import ubc.UbcFlowHandler;
import novel.sdk.core.shelf.listener.ShelfEventListener;
import novel.sdk.core.shelf.task.ShelfRefreshRequest;
import app.shelf.list.ScrollListener;
import app.novel.shelf.NovelShelfUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class NovelBookShelfTab extends NovelTab
        implements ShelfItemListener, NovelBaseShelfItemView.ItemViewListener, View.OnClickListener, ScrollListener,
        ShelfEventListener, NovelShelfListHeadView.HeadListener {
    public UbcFlowHandler adSlot;
    public NovelShelfListHeadView headView;
    public BdBaseImageView maleIcon;
    public TextView categoryTopText;
    public TextView boyLoveText;
    public TextView countText;

    public View emptyView;
    public HashMap<Long, Long> loadedChapters = new HashMap<>();
    public OfflineDownloadThread feedsThread;
    public Context context2;
    public boolean shelfLoaded = false;
    public int lastOfflineCount = 0;

    public static volatile boolean isForeground = false;
    public boolean resumed;
    public FrameLayout loadingLayout;
    public DownloadManager2 bookManager;
    public boolean pendingRefresh = false;

    /**
     * Holds the tab weakly so pending messages do not keep it alive; messages that arrive after
     * the tab is collected are dropped.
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
                    if(tab.getHostContext() != null) {
                        Object options = msg.obj;
                        if (options instanceof BookChapterPage) {
                            NovelBookShelfTab.applyChapterPage(tab, (BookChapterPage) options, msg.arg1 == 1);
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
                // Any what other than 1, 3 and 4 ends up here, including 2.
                default:
                    NovelBookShelfTab.showMessage(tab, false, null);
                    break;
            }
        }
    }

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
                    // msg.obj is cast without a check, so what 1 and what 3 must carry a
                    // ReaderItemConfig.
                    NovelBookShelfTab.bindBookItem(tab, (ReaderItemConfig) msg.obj, msg.arg1);
                    break;
                case 2:
                    NovelBookShelfTab.refreshList(tab);
                    break;
                case 3:
                    NovelBookShelfTab.handleItemClick(tab, (ReaderItemConfig) msg.obj, msg.arg1);
                    break;
                case 4:
                    ToastUtil.makeText(NovelBookShelfTab.getTabContext(tab), R.string.novel_common_net_error).show(true);
                    break;
            }
        }
    }

    class OfflineDownloadThread extends Thread {
        public boolean running = true;
        public boolean hasPendingTasks = true;

        /**
         * Only clears the flag; the thread ends after its current pass and sleep, not immediately.
         */
        public static void stopThread(OfflineDownloadThread updater) {
            updater.running = false;
        }

        public OfflineDownloadThread() {
            this.setName(NovelShelfUtils.getThreadName("updateOfflineDowningNovel"));
        }

        // Polls the offline downloads and posts their states to the UI handler while any is still pending.
        @Override
        public void run() {
            super.run();
            ArrayList<ReaderItemConfig> feeds = new ArrayList<>();
            // The loop ends as soon as a pass finds no pending item, or once stopThread clears
            // running; hasPendingTasks is reset at the start of every pass and set again only by
            // an item that still needs polling.
            while (hasPendingTasks && running) {
                feeds = SearchBoxDownloadDao.getInstance().queryOfflineItems();
                int count = 0;
                hasPendingTasks = false;

                // With no offline items the loop ends at once, before any list refresh is posted
                // or lastOfflineCount is updated.
                if (feeds.size() <= 0) {
                    break;
                }
                for (BaseBookInfo info : feeds) {
                    int status = info.downloadStatus;
                    // Only items that reach count++ below are counted (status 190, 192 and 193);
                    // 200 and 194 to 196 skip the count through continue.
                    if (status == 190) {
                        hasPendingTasks = true;
                        Message message = NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).obtainMessage(1, 190, -1, info);
                        message.sendToTarget();
                    } else if (status == 200) {
                        // A 200 item keeps the loop alive only while its segStatus is 1, 2 or 3;
                        // any other segStatus is neither posted nor counted.
                        if (info.segStatus == 3 || info.segStatus == 2 || info.segStatus == 1) {
                            hasPendingTasks = true;
                            Message message = NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).obtainMessage(1, 200, -1, info);
                            message.sendToTarget();
                        }
                        continue;
                    } else if (status == 192) {
                        hasPendingTasks = true;
                        Message message = NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).obtainMessage(1, 192, -1, info);
                        message.sendToTarget();
                    } else if (status == 193) {
                        Message message = NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).obtainMessage(1, 193, -1, info);
                        message.sendToTarget();
                    } else if (status == 194 || status == 195 || status == 196) {
                        // All three statuses are posted with what 3 and the same arg1 195, so the
                        // receiver cannot tell them apart.
                        Message message = NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).obtainMessage(3, 195, -1, info);
                        message.sendToTarget();
                        continue;
                    } else {
                        continue;
                    }
                    count++;
                }

                // Once nothing is pending, a what 2 message asks for a full list refresh.
                if (!hasPendingTasks) {
                    Message m = new Message();
                    m.what = 2;
                    NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).sendMessage(m);
                }
                // A stored count of 0 is treated as no baseline: the count is only recorded.
                // Afterwards a change, such as 3 to 2, posts a refresh and stores the new count.
                if (NovelBookShelfTab.getLastOfflineCount(NovelBookShelfTab.this) != 0) {
                    if (NovelBookShelfTab.getLastOfflineCount(NovelBookShelfTab.this) != count) {
                        Message m = new Message();
                        m.what = 2;
                        NovelBookShelfTab.getUiHandler(NovelBookShelfTab.this).sendMessage(m);
                        NovelBookShelfTab.setLastOfflineCount(NovelBookShelfTab.this, count);
                    }
                } else {
                    NovelBookShelfTab.setLastOfflineCount(NovelBookShelfTab.this, count);
                }
                // An interrupt is only printed and does not end the loop; only running or
                // hasPendingTasks does.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final synchronized void onRefreshNovelSuccess2(BookChapterPage adList, boolean insertNetImpressCallback) {
        NovelLog.logDebugTagged("NovelBookShelfTab", "onRefreshNovelSuccess()");
        ShelfRefreshRequest request = new ShelfRefreshRequest("refresh_novel_shelf", true);

        // The map is recreated if it was cleared to null, before the load task that is built with
        // this tab runs.
        if(loadedChapters == null) {
            loadedChapters = new HashMap<Long, Long>();
        }
        // Two callbacks are registered, one with false and one with true, and then the request is
        // executed at once.
        request.addCallback(false, new ShelfLoadTask(this, adList, insertNetImpressCallback))
                .addCallback(true, new BookShelfUpdateCallback(this)).execute();
    }

    @Override
    public void onPause() {
        NovelLog.logDebugTagged("NovelBookShelfTab", "onPause");
        resumed = false;
        dismissLoading();
    }

    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
        NovelLog.logDebugTagged("NovelBookShelfTab", "onTabUnSelected");
        // Before the shelf has loaded, unselecting leaves isForeground and the download thread
        // untouched.
        if (!shelfLoaded) {
            return;
        }
        // Static, so this flag is shared by every instance of the tab.
        isForeground = false;
        if(feedsThread != null) {
            OfflineDownloadThread.stopThread(feedsThread);
        }
        dismissLoading();
    }

    @Override
    public void onStop() {
        if (feedsThread != null) {
            OfflineDownloadThread.stopThread(feedsThread);
        }
    }

    @Override
    public void onRefreshStart() {}

    public final void openNovel(TabCategory topic) {
        if (null == topic) {
            return;
        }

        Context c = getHostContext();
        if (c instanceof NovelHomeActivity) {
            NovelHomeActivity a = (NovelHomeActivity) c;
            a.openCategory(topic);
        }
    }

    @Override
    public void onScrollChange(View v, int x, int y, int oldx, int oldy) {
        if (null != headView) {
            // Only overscroll at or above the top moves the header; for example y = -30 gives an
            // offset of 30.
            if (y <= 0) {
                headView.setHeaderOffset(-y);
            }
        }
    }

    private static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (null == tab) {
                return;
            }

            ImageView coverView = NovelBookShelfTab.getBookCover(tab);
            // The cover moves up by the list's scroll offset: an offset of 120 sets translationY
            // to -120, and the host gets the absolute value 120.
            int offsetY = recyclerView.computeVerticalScrollOffset();
            if (coverView != null) {
                coverView.setTranslationY(-offsetY);
            }

            Context c = tab.getHostContext();
            if (c instanceof NovelHomeActivity) {
                NovelHomeActivity a = (NovelHomeActivity) c;
                a.onShelfScrolled(Math.abs(offsetY), true);
            }
        }
    }

    public final void setRefreshing(boolean refreshing) {
        PullToRefreshBase base = refreshLayout;
        if (base != null) {
            base.setRefreshing(false);
        }
    }

    public void loadAdConfig() {
        adSlot = NovelShelfUtils.getInstance().createFlowHandler("16");
    }

    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }
}
