/*
 * Shows a flat list of books from the inherited items list, each one as a grid book cell whatever
 * its view type. Each cell is bound with the same sequence the grid shelf adapter uses: reset,
 * listener, selectable state from the inherited flag field, data, checked state, refresh and
 * last-row flag.
 */
package app.shelf.adapter.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridBookShelfItemView;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.shelf.adapter.base.BaseShelfAdapter;

public class SimpleBookShelfAdapter extends BaseShelfAdapter {


    @Override
    public long getItemId(int i) {
        // All positions share id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // viewType is ignored; each holder wraps a new book cell.
        NovelGridBookShelfItemView itemView = new NovelGridBookShelfItemView(context);
        return new NovelViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Views of any other type are left unbound.
        View view = holder.itemView;
        if (view instanceof NovelGridBookShelfItemView) {
            NovelGridBookShelfItemView itemView = (NovelGridBookShelfItemView) view;
            itemView.resetView();
            // This relies on items being non-null and on position falling inside it, which
            // getItemCount keeps true for the positions it reports.
            NovelBookShelfItemInfo dataModel = items.get(position);
            if (adapterHolder != null) {
                dataModel.mListener = adapterHolder;
            }
            // flag drives both the selectable state set before the data and the
            // updateSelectableState call after it.
            itemView.setSelectable(flag);
            itemView.setData(dataModel);
            if (itemListener != null) {
                itemView.setItemListener(itemListener);
            }
            itemView.updateSelectableState(flag);
            // The checked state is applied after updateSelectableState, so it reflects the entry's
            // isSelected value.
            itemView.setChecked(dataModel.isSelected);
            itemView.refreshView();
            // 每行 3 个，判断是否位于最后一行
            int lines = (items != null ? items.size() : 0) / 3 + (((items != null ? items.size() : 0) % 3) > 0 ? 1 : 0);
            // With 3 items lines is 1, so positions 0 to 2 all sit in row 0 and each is marked as
            // last row. With 4 items, only position 3 is.
            itemView.setLastRow((position / 3) >= (lines - 1));
        }
    }
}
