/*
 * Span size lookup that HeaderFooterAdapter installs on a GridLayoutManager. It resolves each
 * position's view type the same way the adapter does. Header and footer types get the full row,
 * and other positions are left to the lookup the grid had before.
 */
package app.shelf.adapter.span;

import PlayerError.AdSetupParams.DisplayUtils.SparseViewArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shelf.adapter.base.AdapterHolder;
import app.shelf.adapter.base.HeaderFooterAdapter;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

/**
 * 让 header 与 footer 占满整行的跨度查找, 其余位置交给原有的查找.
 */
public final class WrapperSpanSizeLookup extends SpanSizeLookup {

    public final AdapterHolder holder;

    public final SpanSizeLookup delegateLookup;

    public final GridLayoutManager manager;

    public WrapperSpanSizeLookup(AdapterHolder holder, GridLayoutManager manager, SpanSizeLookup delegateLookup) {
        this.holder = holder;
        this.manager = manager;
        this.delegateLookup = delegateLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // With footerEnabled false every position gets span 1, and the previous lookup is not
        // consulted.
        int spanSize = 1;
        final HeaderFooterAdapter adapter = holder.adapter;
        final SpanSizeLookup delegate = this.delegateLookup;
        final GridLayoutManager gridManager = this.manager;
        if (adapter.footerEnabled) {
            // The position is first turned into a view type and the span is decided from that
            // type, because header and footer views are keyed by view type. The type stays 0 when
            // there is no inner adapter.
            int viewType = 0;

            // 当前位置是header
            if (adapter.isHeaderPosition(position) && HeaderFooterAdapter.getHeaderViews(adapter) != null) {
                SparseViewArray headerViews = HeaderFooterAdapter.getHeaderViews(adapter);
                if (headerViews.dirty) {
                    headerViews.compact();
                }
                viewType = headerViews.keys[position];
            }

            // 是footer
            else if (adapter.isFooterPosition(position) && HeaderFooterAdapter.getFooterViews(adapter) != null) {
                SparseViewArray footerViews = HeaderFooterAdapter.getFooterViews(adapter);
                if (footerViews.dirty) {
                    footerViews.compact();
                }
                // The footer index is the position minus headers and inner items, matching
                // getItemViewType.
                viewType = footerViews.keys[position - adapter.getHeaderCount() - adapter.getInnerItemCount()];
            } else {
                RecyclerView.Adapter innerAdapter = adapter.innerAdapter;
                if (innerAdapter != null) {
                    viewType = innerAdapter.getItemViewType(position - adapter.getHeaderCount());
                }
            }

            // 头部
            if ((HeaderFooterAdapter.getHeaderViews(adapter) != null && HeaderFooterAdapter.getHeaderViews(adapter).get(viewType, null) != null)
                    // 尾部
                    || (HeaderFooterAdapter.getFooterViews(adapter) != null && HeaderFooterAdapter.getFooterViews(adapter).get(viewType, null) != null)) {
                // 占满整行
                spanSize = gridManager.getSpanCount();
            } else if (delegate != null) {
                // A type found in neither array uses the previous lookup. With span count 3, a
                // header gets 3, while an inner item gets whatever the old lookup returns.
                spanSize = delegate.getSpanSize(position);
            } else {
                // Without a previous lookup, inner items take one cell.
                spanSize = 1;
            }
        }
        return spanSize;
    }
}
