/*
 * Binds each NovelBookShelfItemInfo in the inherited items list to a NovelLinearBookShelfItemView
 * row in a RecyclerView. onCreateViewHolder builds that one row type for every view type.
 * onBindViewHolder clears the reused row, links the entry to adapterHolder, then applies data,
 * selection state and layout flags, with the inherited flag driving both selectability and the
 * offline mark.
 */
package app.novel.shelf.adapter.linear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.shelf.adapter.base.BaseShelfAdapter;

public class BookShelfAdapter extends BaseShelfAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView itemView1 = (NovelLinearBookShelfItemView) itemView;
            // The row may be recycled from another position, so it is cleared before new data is
            // applied.
            itemView1.reset();
            NovelBookShelfItemInfo itemInfo = items.get(position);
            if (adapterHolder != null) {
                itemInfo.mListener = adapterHolder;
            }
            itemView1.setSelectable(flag);
            itemView1.bindData(itemInfo);
            if (this.itemListener != null) {
                itemView1.setItemListener(this.itemListener);
            }
            itemView1.setShowOfflineMark(flag);
            itemView1.setItemSelected(itemInfo.isSelected);
            itemView1.setupButtonBackground();
            // Only the first row gets top padding, e.g. position 0 gives 30 and position 3 gives
            // 0.
            int marginTop = position == 0 ? 30 : 0;
            itemView1.setPadding(0, marginTop, 0, 0);
            // With 5 items only position 4 is marked last; with a null list the target is -1,
            // which no position matches.
            itemView1.setLastItem(position == (items != null ? items.size() : 0) - 1);
            itemView1.setShowDivider(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final NovelLinearBookShelfItemView shelfItemView = new NovelLinearBookShelfItemView(context);
        return new NovelViewHolder(context, shelfItemView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
