package app.novel.download.list.cell;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.download.list.adapter.NovelDownloadListAdapter;
import app.shelf.media.feed.list.item.detail.DownloadCellBase;

/**
 * 下载选章列表里一种格子的基类：按格子类型填入它的布局（tickTexts 为格子根视图），
 * 记下所在的页面（rootFlag）和列表适配器；每次绑定交给子类的 bindData。
 */
public abstract class BaseCellViewHolder {

    /** 章节区间（分组）格子 */
    public static final int TYPE_INTERVAL = 1;

    public final NovelDownloadListActivity rootFlag;
    public final NovelDownloadListAdapter adapter;
    public final int type;
    /** 格子的根视图 */
    public final ViewGroup tickTexts;

    public BaseCellViewHolder(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                              ViewGroup parent, int type, LayoutInflater inflater) {
        this.rootFlag = activity;
        this.adapter = adapter;
        this.type = type;
        int layout = type == TYPE_INTERVAL ? R.layout.novel_download_list_interval_cell
                : R.layout.novel_download_list_chapter_cell;
        this.tickTexts = (ViewGroup) inflater.inflate(layout, parent, false);
    }

    public void bind(int position, DownloadCellBase data) {
        bindData(position, data);
    }

    public abstract void bindData(int position, DownloadCellBase data);
}
