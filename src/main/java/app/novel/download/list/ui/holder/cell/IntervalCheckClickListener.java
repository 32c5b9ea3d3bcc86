package app.novel.download.list.ui.holder.cell;

import android.view.View;

/**
 * 章节区间一行左侧的勾选图标被点：切换整组的勾选，交给适配器刷新（ChapterIntervalViewHolder.toggleChecked）。
 */
public class IntervalCheckClickListener implements View.OnClickListener {

    public final ChapterIntervalViewHolder holder;

    public IntervalCheckClickListener(ChapterIntervalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.shelfGroup != null) {
            ChapterIntervalViewHolder.toggleChecked(holder.shelfGroup, holder.adapter, true);
        }
    }
}
