package app.novel.download.list.ui.holder.cell;

import android.view.View;

import app.shelf.media.feed.list.item.detail.DownloadCellBase;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import app.shelf.media.feed.list.item.detail.ShelfGroup;
import app.novel.download.list.adapter.NovelDownloadListAdapter;

public class GroupToggleClickListener implements View.OnClickListener {
    public final ChapterIntervalViewHolder listContainer;

    public GroupToggleClickListener(ChapterIntervalViewHolder listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void onClick(View v) {
        ShelfGroup shelfGroup = listContainer.shelfGroup;
        NovelDownloadListAdapter adapter = listContainer.adapter;
        // The flag is flipped only when an adapter exists, so it stays in step with the list.
        // Collapsing removes the group's rows; expanding calls expandGroup.
        if (shelfGroup.expanded) {
            if (adapter != null) {
                shelfGroup.expanded = false;
                adapter.collapseGroup(shelfGroup.position, shelfGroup);
            }
        } else {
            if (adapter != null) {
                shelfGroup.expanded = true;
                adapter.expandGroup(shelfGroup.position, shelfGroup);
            }
        }
    }
}
