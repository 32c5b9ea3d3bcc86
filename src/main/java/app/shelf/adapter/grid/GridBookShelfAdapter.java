/*
 * Binds shelf entries from displayItems to a three-column grid. getItemViewType reads each entry's
 * own view type, and onCreateViewHolder turns that type into a book cell, a group cell or one
 * shared ad container. onBindViewHolder then resets the cell, pushes the selection state, data and
 * listeners onto it, and marks whether it sits in the last row. Selection mode comes from the
 * inherited selectable field.
 */
package app.shelf.adapter.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridGroupItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.novel.util.AdHelper;

public class GridBookShelfAdapter extends ShelfItemAdapter {
    @Override
    public long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View itemView;
        // Type 0 is a book cell, 1 a group cell and 3 the ad container; any other type falls back
        // to a book cell.
        switch (i) {
            case 0:
                itemView = new NovelGridBookShelfItemView(context);
                break;
            case 1:
                itemView = new NovelGridGroupItemView(context);
                break;
            case 3:
                // Only one ad container is made per adapter, and later type-3 holders reuse that
                // same headerView. bindAdContainer runs on it each time such a holder is created.
                if (headerView == null) {
                    headerView = new NovelLinearBookShelfLianmengADContainer(viewGroup.getContext());
                }
                AdHelper.bindAdContainer(headerView);
                itemView = headerView;
                break;
            default:
                itemView = new NovelGridBookShelfItemView(context);
        }
        return new NovelViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (displayItems == null) {
            return;
        }

        ShelfBookEntry dataModel = null;
        // An out-of-range position leaves dataModel null, and that null is still passed to setData
        // below.
        if (position >= 0 && position < displayItems.size()) {
            dataModel = displayItems.get(position);
        }

        // Both cell kinds are reset before any new state is applied, since recycled views keep the
        // previous entry's state.
        if (itemView instanceof NovelGridGroupItemView) {
            ((NovelGridGroupItemView) itemView).resetView();
        } else if (itemView instanceof NovelGridBookShelfItemView) {
            ((NovelGridBookShelfItemView) itemView).resetView();
            // Only book entries carry a selection flag and a listener slot; group cells are only
            // reset.
            if (dataModel != null && dataModel instanceof NovelBookShelfItemInfo) {
                if (adapterHolder != null) {
                    ((NovelBookShelfItemInfo) dataModel).mListener = adapterHolder;
                }
                ((NovelGridBookShelfItemView) itemView)
                        .setChecked(
                                ((NovelBookShelfItemInfo) dataModel).isSelected);
            }
        }

        // Each shelf cell receives its selectable state, data, listener and refresh in that order,
        // then a last-row flag. lines is the item count divided by 3 and rounded up, so with 7
        // items lines is 3: positions 6 and later (row 2) count as the last row, while position 5
        // (row 1) does not.
        if (itemView instanceof NovelBaseShelfItemView) {
            ((NovelBaseShelfItemView) itemView).setSelectable(selectable);
            ((NovelBaseShelfItemView) itemView).setData(dataModel);
            if (itemListener != null) {
                ((NovelBaseShelfItemView) itemView).setItemListener(itemListener);
            }
            ((NovelBaseShelfItemView) itemView).updateSelectableState(selectable);
            ((NovelBaseShelfItemView) itemView).refreshView();
            // 每行 3 个，判断是否位于最后一行
            int lines = (displayItems != null ? displayItems.size() : 0) / 3 + (((displayItems != null ? displayItems.size() : 0) % 3) > 0 ? 1 : 0);
            ((NovelBaseShelfItemView) itemView).setLastRow((position / 3) >= (lines - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The count is the display entries alone; this adapter adds no rows of its own.
        return displayItems != null ? displayItems.size() : 0;
    }

    @Override
    public int getItemViewType(int i) {
        if (displayItems == null) {
            return 0;
        }
        // Missing data or an out-of-range index falls back to type 0, the plain book cell.
        if (i < 0 || i > displayItems.size() - 1) {
            return 0;
        }
        ShelfBookEntry dataModel = displayItems.get(i);
        return dataModel.getViewType();
    }

    /**
     * This method has no body here, so the wrapper's setEditMode changes no grid data through it.
     */
    @Override
    public void refreshShelfData(boolean editMode) {

    }
}
