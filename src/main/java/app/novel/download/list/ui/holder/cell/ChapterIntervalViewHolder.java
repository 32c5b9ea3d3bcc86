/*
 * Shows one row of the download list that stands for a group of chapters, and lets the user expand
 * the group or change its check state. The constructor finds the row's views. bindData stores the
 * group and its adapter position, fills in the title, arrow and check icon, and attaches click
 * listeners. updateContent and updateCheckIcon read the group's items, expanded flag and status,
 * so bindData must run first. toggleChecked is static: it moves the group's status between checked
 * and unchecked and passes the result to the adapter.
 */
package app.novel.download.list.ui.holder.cell;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.shelf.media.feed.list.item.detail.DownloadCellBase;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import app.shelf.media.feed.list.item.detail.ShelfGroup;
import app.novel.reader.util.NovelUtils;
import app.novel.download.list.adapter.NovelDownloadListAdapter;
import app.novel.download.list.cell.BaseCellViewHolder;
import app.novel.download.data.DownloadStatus2;

public class ChapterIntervalViewHolder extends BaseCellViewHolder {

    public View dividingLine;
    public ViewGroup cellContainer;
    public ImageView rightIcon;
    public TextView titleView;
    public ImageView adbFlag;
    public ShelfGroup shelfGroup;

    public ChapterIntervalViewHolder(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter, ViewGroup parent, LayoutInflater inflater, int viewType) {
        super(activity, adapter, parent, viewType, inflater);

        cellContainer = tickTexts.findViewById(R.id.novel_download_interval_cell_container);
        rightIcon = tickTexts.findViewById(R.id.right_icon);
        titleView = tickTexts.findViewById(R.id.title_content);
        adbFlag = tickTexts.findViewById(R.id.left_icon);

        dividingLine = tickTexts.findViewById(R.id.novel_download_interval_cell__dividing_line);
    }

    @Override
    public void bindData(int position, DownloadCellBase mediaItem) {
        if (mediaItem == null) {
            return;
        }
        shelfGroup = (ShelfGroup) mediaItem;
        // The group keeps its current adapter position because GroupToggleClickListener passes
        // shelfGroup.position to collapseGroup or expandGroup on a click.
        shelfGroup.position = position;
        updateContent();
        applyColors();

        // The listener reads the holder's shelfGroup when it is clicked, not when it is created,
        // so a rebound holder acts on its new group.
        cellContainer.setOnClickListener(new GroupToggleClickListener(this));


        adbFlag.setOnClickListener(new IntervalCheckClickListener(this));

    }

    public final void applyColors() {
        dividingLine.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
        cellContainer.setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
    }

    public final void updateContent() {
        ArrayList<MediaItemBase> itemList = shelfGroup.items;
        // An empty or null item list leaves the title unchanged, but the arrow and check icon
        // below are still refreshed.
        if (itemList != null && itemList.size() > 0) {
            MediaItemBase firstItem = itemList.get(0);
            MediaItemBase lastItem = itemList.get(itemList.size() - 1);
            if (firstItem != null && lastItem != null) {
                final Resources res = rootFlag.getResources();
                // Item positions count from zero and the title shows them from one. Items at
                // positions 0 to 19 give the numbers 1 and 20, and a single item at position 4
                // gives 5.
                int startPos = firstItem.position;
                int endPos = lastItem.position;
                String titleStr;
                if (startPos == endPos) {
                    titleStr = String.format(
                        res.getString(R.string.novel_download_list_chapter_cell_title),
                        startPos + 1);
                } else {
                    titleStr = String.format(
                        res.getString(R.string.novel_download_list_interval_cell_duration),
                        startPos + 1, endPos + 1);
                }

                titleView.setText(titleStr);
            }
        }
        // The arrow follows the expanded flag that GroupToggleClickListener flips.
        rightIcon.setImageDrawable(NovelUtils.getDrawable(shelfGroup.expanded ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
        updateCheckIcon();
    }

    public final void updateCheckIcon() {
        DownloadStatus2 shelfData = shelfGroup.status;
        // A status that matches none of these branches, including null, leaves the current
        // background in place.
        if (shelfData == DownloadStatus2.STATUS_YES_CHECK) {
            adbFlag.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (shelfData == DownloadStatus2.STATUS_NO_CHECK) {
            adbFlag.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (shelfData == DownloadStatus2.STATUS_PART_CHECK) {
            adbFlag.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_part_select));
        } else if (shelfData == DownloadStatus2.STATUS_DOWNLOADED) {
            adbFlag.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (shelfData == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            adbFlag.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        }
    }

    /**
     * 切换选中状态
     *
     * @param shelfGroup 分组
     * @param adapter    适配器
     */
    public static void toggleChecked(ShelfGroup shelfGroup, NovelDownloadListAdapter adapter, boolean animate) {
        DownloadStatus2 shelfData = shelfGroup.status;
        // Downloaded groups and groups that cannot be checked ignore the toggle, and the adapter
        // is not told.
        if (shelfData == DownloadStatus2.STATUS_CANT_NOT_CHECK || shelfData == DownloadStatus2.STATUS_DOWNLOADED) {
            return;
        }
        boolean selected = false;
        // A checked group becomes unchecked. An unchecked, partly checked or null status becomes
        // fully checked, so a partial selection is completed rather than cleared.
        if (shelfData == DownloadStatus2.STATUS_YES_CHECK) {
            shelfGroup.status = DownloadStatus2.STATUS_NO_CHECK;
        } else if (shelfData == null || shelfData == DownloadStatus2.STATUS_NO_CHECK || shelfData == DownloadStatus2.STATUS_PART_CHECK) {
            shelfGroup.status = DownloadStatus2.STATUS_YES_CHECK;
            selected = true;
        }
        // Without an adapter the status still changes; only the list update is skipped.
        if (adapter != null) {
            adapter.setGroupChecked(shelfGroup, animate, selected);
            adapter.refreshCheckState();
        }
    }
}
