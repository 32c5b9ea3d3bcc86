/*
 * Wraps an inner RecyclerView adapter in one flat range of positions: header views first, then the
 * inner items, then footer views. Every position method splits that range using the header count
 * and the inner count. Header and footer views are stored keyed by their view type, so
 * onCreateViewHolder can return a holder around the stored view. On a grid, attaching installs a
 * WrapperSpanSizeLookup through an AdapterHolder so headers and footers span the whole row. On a
 * staggered grid the same is done per holder in onViewAttachedToWindow.
 */
package app.shelf.adapter.base;

import PlayerError.AdSetupParams.DisplayUtils.SparseViewArray;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import java.util.List;

import app.shelf.adapter.span.WrapperSpanSizeLookup;
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

/**
 * A {@link RecyclerView.Adapter} that wraps an inner adapter and shows
 * "header" views before and "footer" views after the inner items in a
 * {@link RecyclerView}.
 * <p/>
 * A header view will be displayed at the top of the attached
 * {@link RecyclerView} and a footer view will be show at the bottom of the
 * attached {@link RecyclerView}.
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * First view type given to header views
     */
    private static final int HEADER_VIEW_TYPE_START = 100000;
    //头布局
    public SparseViewArray<View> headerViews = new SparseViewArray<>();
    //尾部
    public SparseViewArray<View> footerViews = new SparseViewArray<>();
    //是否开启尾部
    public boolean footerEnabled = true;

    /**
     * The adapter whose view types are wrapped
     */
    public RecyclerView.Adapter innerAdapter;
    /**
     * Registered on this wrapper in the constructor; a full-change notification on the wrapper is
     * forwarded as notifyDataSetChanged on the inner adapter.
     */
    public ProxyDataObserver shelfAdapter = new ProxyDataObserver();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        registerAdapterDataObserver(shelfAdapter);
    }

    /**
     * Adds the given views to the header.
     *
     * @param views The views to add.
     */
    public void addHeaderViews(List<View> views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (headerViews == null) {
                headerViews = new SparseViewArray<>();
            }
            // Each header's key doubles as its view type: the first gets 100000, the second
            // 100001. Null entries are skipped without taking a key. After clearHeaders the size
            // is zero again, so numbering restarts at 100000.
            headerViews.put(HEADER_VIEW_TYPE_START + headerViews.size(), view);
        }
    }

    public void clearHeaders() {
        if (headerViews == null) {
            return;
        }
        headerViews.clear();
    }

    /**
     * 返回header头的数量.
     */
    public int getHeaderCount() {
        if (headerViews != null) {
            return headerViews.size();
        } else {
            return 0;
        }
    }

    /*
     * 根据当前位置判断是不是Header位置
     */
    public final boolean isHeaderPosition(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return true;
        }
        return false;
    }


    /**
     * 根据当前位置判断是否为 Footer位置
     *
     */
    public final boolean isFooterPosition(int position) {
        int headerCount = getHeaderCount();
        int itemCount = getInnerItemCount();
        // Footers sit after all headers and inner items: with 2 headers and 10 inner items,
        // position 12 and above are footers.
        if (position >= (headerCount + itemCount)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the number of items in the inner adapter.
     *
     */
    public final int getInnerItemCount() {
        if (innerAdapter != null) {
            return innerAdapter.getItemCount();
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        int total = getHeaderCount() + (footerViews == null ? 0 : footerViews.size())
                + getInnerItemCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount && headerViews != null) {
            // Compact header keys if necessary
            if (headerViews.dirty) {
                headerViews.compact();
            }
            // A header position maps straight to that header's key, read from keys by index after
            // compact runs on a dirty array.
            return headerViews.keys[position];
        }
        if (isFooterPosition(position) && footerViews != null) {
            if (footerViews.dirty) {
                footerViews.compact();
            }
            // The footer index is the offset past headers and inner items: with 2 headers and 10
            // items, position 13 gives footer index 1.
            return footerViews.keys[position - headerCount - getInnerItemCount()];
        }
        // Inner positions are shifted back by the header count; with no inner adapter the type is
        // 0.
        return innerAdapter != null ? innerAdapter.getItemViewType(position - headerCount) : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter == null) {
            return;
        }
        AdapterHolder holder = new AdapterHolder(this);
        if (recyclerView != null && innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
            // 设置跨度
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // On a GridLayoutManager the current lookup is wrapped rather than replaced, so inner
            // items still get the span size the grid gave them before.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                SpanSizeLookup appHolder = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new WrapperSpanSizeLookup(holder, grid, appHolder));
                grid.setSpanCount(grid.getSpanCount());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are not bound; their views are shown as stored. Inner
        // positions are shifted down by the header count before delegating.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            if (innerAdapter != null) {
                innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        // Header keys are checked first, then footer keys, then the inner adapter, so a view type
        // found in the header array always produces a header holder.
        if (headerViews != null && headerViews.get(viewType, null) != null) {
            Context context = parent.getContext();
            View headView = headerViews.get(viewType, null);
            return new NovelViewHolder(context, headView);
        }
        if (footerViews != null && footerViews.get(viewType, null) != null) {
            Context context = parent.getContext();
            View footView = footerViews.get(viewType, null);
            return new NovelViewHolder(context, footView);
        }
        if (innerAdapter != null) {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        return new NovelViewHolder(context);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter sees every attached holder, header and footer holders included, before
        // the full-span check.
        if (innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
        if (holder == null) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            View itemView = holder.itemView;
            if (itemView == null) {
                return;
            }
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // On a StaggeredGridLayoutManager, header and footer items are marked full span, the
            // role WrapperSpanSizeLookup plays for grids.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p =
                        (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    // / Utilities

    /**
     * 返回的内部位置.
     *
     */
    public int toInnerPosition(int position) {
        // Return -1 if the position is pointing into the headers/footers
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // -1 signals a header or footer position; otherwise, with 2 headers, position 5 maps
            // to inner position 3.
            return -1;
        }

        return position - getHeaderCount();
    }

    /**
     * These static accessors give WrapperSpanSizeLookup the header and footer arrays, so it can
     * resolve view types the same way getItemViewType does.
     */
    public static SparseViewArray getHeaderViews(HeaderFooterAdapter adapter) {
        return adapter.headerViews;
    }

    public static SparseViewArray getFooterViews(HeaderFooterAdapter adapter) {
        return adapter.footerViews;
    }

    private class ProxyDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            if (innerAdapter != null) {
                innerAdapter.notifyDataSetChanged();
            }
        }

    }

}
