package sdk.novel.impl.business.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.net.callback.NovelActivityUtils;
import app.novel.download.data.DownloadStatus2;
import app.novel.download.list.adapter.NovelDownloadListAdapter;
import app.novel.reader.util.ViewMetricsUtil;
import app.shelf.media.feed.list.item.detail.ShelfGroup;

/**
 * 浮动组头左侧的勾选图标：整组全选时取消整组，否则勾选整组；已下载和不可选的组不变。
 */
public class GroupSelectClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public GroupSelectClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ViewMetricsUtil.isFastClick(500L)) {
            return;
        }
        ShelfGroup group = NovelDownloadListActivity.getCurrentChapterBlock(activity);
        NovelDownloadListAdapter adapter = NovelDownloadListActivity.getDownloadAdapter(activity);
        if (group == null || adapter == null) {
            return;
        }
        if (group.status == DownloadStatus2.STATUS_DOWNLOADED || group.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            return;
        }
        adapter.setGroupChecked(group, NovelActivityUtils.isLogin(), group.status != DownloadStatus2.STATUS_YES_CHECK);
        activity.onPreviewItemChanged(group);
    }
}
