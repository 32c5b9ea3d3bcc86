package app.novel.download.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.list.cell.BaseCellViewHolder;
import app.novel.download.list.cell.DownloadChapterCell;
import app.novel.download.list.ui.holder.cell.ChapterIntervalViewHolder;

/**
 * 下载选章列表的一行：按视图类型建出它的格子（1 章节区间，3 列表末尾的空行，其余为章节），
 * 绑定时交给格子（cellHolder）；末尾空行没有格子。
 */
public class DownloadGroupViewHolder extends RecyclerView.ViewHolder {

    /** 列表末尾留白的空行 */
    public static final int TYPE_FOOTER = 3;

    public final BaseCellViewHolder cellHolder;

    public DownloadGroupViewHolder(View itemView, BaseCellViewHolder cellHolder) {
        super(itemView);
        this.cellHolder = cellHolder;
    }

    public static DownloadGroupViewHolder create(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                                                 LayoutInflater inflater, ViewGroup parent, int cell) {
        if (cell == TYPE_FOOTER) {
            View footer = new View(parent.getContext());
            int height = (int) (60 * parent.getResources().getDisplayMetrics().density);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new DownloadGroupViewHolder(footer, null);
        }
        BaseCellViewHolder holder = cell == BaseCellViewHolder.TYPE_INTERVAL
                ? new ChapterIntervalViewHolder(activity, adapter, parent, inflater, cell)
                : new DownloadChapterCell(activity, adapter, parent, inflater, cell);
        return new DownloadGroupViewHolder(holder.tickTexts, holder);
    }
}
