package app.novel.download.list.adapter;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.net.callback.NovelActivityUtils;
import app.novel.data.ResponseCache;
import app.novel.download.data.DownloadStatus2;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import app.shelf.media.feed.list.item.detail.ShelfGroup;

/**
 * loadGroup 建好分组之后的收尾：收起加载与出错视图，恢复上次的选择（没有时按登录状态自动勾选
 * 可直接下载的章节），刷新列表，并滚到正在读的章节。整本都已下载时把全选图标置为已下载。
 */
public class LoadGroupRunnable implements Runnable {
    public final NovelDownloadListAdapter adapter;
    /** 没有一章还需要下载 */
    public final boolean allDownloaded;
    public final ResponseCache state;
    /** 正在读的章节（没有时为 null） */
    public final MediaItemBase currentItem;
    /** 正在读的章节所在的组 */
    public final ShelfGroup currentGroup;

    public LoadGroupRunnable(NovelDownloadListAdapter adapter, boolean allDownloaded, ResponseCache state,
            MediaItemBase currentItem, ShelfGroup currentGroup) {
        this.adapter = adapter;
        this.allDownloaded = allDownloaded;
        this.state = state;
        this.currentItem = currentItem;
        this.currentGroup = currentGroup;
    }

    @Override
    public void run() {
        NovelDownloadListActivity activity = adapter.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setLoadingVisible(false);
        activity.setNetworkErrorVisible(false);
        if (allDownloaded) {
            adapter.refreshView();
            activity.setDownloadStatus(DownloadStatus2.STATUS_DOWNLOADED);
            return;
        }
        if (adapter.hasPendingRestore()) {
            adapter.restoreSelections();
        } else {
            adapter.updateCheckStates(NovelActivityUtils.isLogin(), false);
        }
        if (currentItem != null && currentGroup != null) {
            adapter.scrollToItem(currentItem);
        }
    }
}
