/*
 * Drives a linear RecyclerView shelf whose rows come from the inherited displayItems list of
 * ShelfBookEntry objects. getItemViewType asks each entry for its view type, and
 * onCreateViewHolder turns that number into a book row, group row, ad row or the shared ad
 * container. Both onBindViewHolder overloads fill a row in two steps: first a step tied to the
 * concrete view class, then a common binding for every NovelBaseShelfItemView. The inherited
 * selectable flag controls both selection mode and the offline mark, and adapterHolder is attached
 * as listener to book entries during binding.
 */
package app.novel.shelf.adapter.linear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfADView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfADView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearGroupItemView;

import java.util.List;

import app.novel.util.AdHelper;
import app.novel.reader2.BaseNovelCallback;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;
import app.shelf.adapter.base.ShelfItemAdapter;

public class LinearBookShelfAdapter extends ShelfItemAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // No row can be bound without a list; getItemCount also reports 0 in that case.
        if (displayItems == null) {
            return;
        }
        // itemInfo stays null when position is out of range, and that null is still passed to
        // bindData below.
        ShelfBookEntry itemInfo = null;
        if (displayItems != null && position >= 0 && position < displayItems.size()) {
            itemInfo = displayItems.get(position);
        }
        // Recycled views are cleared first; group rows get only the reset in this branch, and
        // their data comes from the common block below.
        if (itemView instanceof NovelLinearGroupItemView) {
            ((NovelLinearGroupItemView) itemView).reset();
        } else if (itemView instanceof NovelLinearBookShelfItemView) {
            AbsNovelBookShelfItemView adView = (NovelLinearBookShelfItemView) itemView;
            adView.reset();
            // Only entries that are NovelBookShelfItemInfo carry a listener slot and selection
            // state, so other entries leave both untouched.
            if (itemInfo instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo novelBookShelfItemInfo = (NovelBookShelfItemInfo) itemInfo;
                if (adapterHolder != null) {
                    novelBookShelfItemInfo.mListener = adapterHolder;
                }
                adView.setItemSelected(novelBookShelfItemInfo.isSelected);
            }
        } else if (itemView instanceof NovelLinearBookShelfADView){
            AbsNovelBookShelfADView adView = (NovelLinearBookShelfADView) itemView;
            // An ad row shows its loading state only when the entry is a BaseNovelCallback; this
            // branch does not reset the ad view.
            if (itemInfo instanceof BaseNovelCallback) {
                BaseNovelCallback itemInfoAD = (BaseNovelCallback) itemInfo;
                if (adView != null) {
                    adView.setLoading(itemInfoAD.loading);
                }
            }
        }
        // Shared binding for any row that is a NovelBaseShelfItemView, run after the
        // class-specific step so a reset has already cleared old state.
        if (itemView instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView adView = (NovelBaseShelfItemView) itemView;
            adView.setSelectable(selectable);
            adView.bindData(itemInfo);
            if (itemListener != null) {
                adView.setItemListener(itemListener);
            }
            adView.setShowOfflineMark(selectable);
            adView.setupButtonBackground();
            // True only for the final index, e.g. with 3 entries position 2 is last.
            adView.setLastItem(position == (displayItems != null ? displayItems.size() : 0) - 1);
            adView.setShowDivider(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // The numbers match what getItemViewType reads from each entry; an unknown type falls back
        // to a plain book row.
        switch (viewType) {
            // book item
            case 0:
                final NovelLinearBookShelfItemView bookShelfItemView = new NovelLinearBookShelfItemView(context);
                return new NovelViewHolder(context, bookShelfItemView);
            // group item
            case 1:
                final NovelLinearGroupItemView groupItemView = new NovelLinearGroupItemView(context);
                return new NovelViewHolder(context, groupItemView);
            // ad item
            case 2:
                final NovelLinearBookShelfADView itemView = new NovelLinearBookShelfADView(context);
                return new NovelViewHolder(context, itemView);
            // shared ad container, created once and reused
            case 3:
                // The container lives in a field, so every holder of type 3 wraps the same view
                // instance, and AdHelper.initContainer runs each time such a holder is made.
                if (headerView == null) {
                    headerView = new NovelLinearBookShelfLianmengADContainer(parent.getContext());
                }
                AdHelper.initContainer(headerView);
                return new NovelViewHolder(context, headerView);
            default:
                final NovelLinearBookShelfItemView shelfItemView = new NovelLinearBookShelfItemView(context);
                return new NovelViewHolder(context, shelfItemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        ShelfBookEntry itemInfo = null;
        View itemView = holder.itemView;
        if (displayItems == null) {
            return;
        }
        if (displayItems != null && position >= 0 && position < displayItems.size()) {
            itemInfo = displayItems.get(position);
        }
        if (itemView instanceof NovelLinearGroupItemView) {
            ((NovelLinearGroupItemView) itemView).reset();
        } else if (itemView instanceof NovelLinearBookShelfItemView) {
            AbsNovelBookShelfItemView adView = (NovelLinearBookShelfItemView) itemView;
            adView.reset();
            if (itemInfo instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo novelBookShelfItemInfo = (NovelBookShelfItemInfo) itemInfo;
                if (adapterHolder != null) {
                    novelBookShelfItemInfo.mListener = adapterHolder;
                }
                adView.setItemSelected(novelBookShelfItemInfo.isSelected);
            }
        } else if (itemView instanceof NovelLinearBookShelfADView){
            // Ad rows are updated in place here, only their loading state changing before the
            // common binding.
            AbsNovelBookShelfADView adView = (NovelLinearBookShelfADView) itemView;
            if (itemInfo instanceof BaseNovelCallback) {
                BaseNovelCallback itemInfoAD = (BaseNovelCallback) itemInfo;
                if (adView != null) {
                    adView.setLoading(itemInfoAD.loading);
                }
            }
        }
        if (itemView instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView adView = (NovelBaseShelfItemView) itemView;
            adView.setSelectable(selectable);
            adView.bindData(itemInfo);
            if (itemListener != null) {
                adView.setItemListener(itemListener);
            }
            adView.setShowOfflineMark(selectable);
            adView.setupButtonBackground();
            adView.setLastItem(position == (displayItems != null ? displayItems.size() : 0) - 1);
            adView.setShowDivider(false);
        }

    }

    @Override
    public int getItemCount() {
        return displayItems != null ? displayItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // A null list or an out-of-range position gives type 0, which onCreateViewHolder builds as
        // a book row.
        if (displayItems != null && position >= 0 && position <= displayItems.size() - 1) {
            viewType = displayItems.get(position).getViewType();
        }
        return viewType;
    }

}
