package com.hz.wzsdk.common.widget.krv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, pull-down refresh at the top and load-more at the end.
 * <p>
 * The adapter given to {@link #setAdapter(Adapter)} is joined with the header views (first) and a
 * footer line showing the load-more state (last). Pulling down while the list is at its top
 * (when refresh is enabled) and reaching the last row (when load-more is enabled) report to the
 * {@link OnRefreshLoadMoreListener}. The caller ends each with {@link #refreshComplete()},
 * {@link #loadMoreComplete()} or {@link #hasNoMore()}; {@link #loadMoreReLoad()} allows loading
 * more again after a new first page.
 */
public class CustomRecyclerView extends RecyclerView {

    private final List<View> headerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private TextView footerView;

    private float downY = -1;
    private final int pullDistance;

    public CustomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.headerAdapter.notifyItemInserted(headerViews.size() - 1);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter == null ? null : wrapAdapter.concat);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && wrapAdapter.isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position - headerViews.size());
                }
            });
        }
    }

    /**
     * The list itself (callers that hand the RecyclerView to an adapter ask for it by this name).
     */
    public RecyclerView getRecyclerView() {
        return this;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the refresh state; false ends a refresh as {@link #refreshComplete()} does.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Ends a refresh started by pulling down.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * Ends a load-more; more can be loaded again.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * Ends a load-more with nothing left: no further load-more until {@link #loadMoreReLoad()}.
     */
    public void hasNoMore() {
        loadingMore = false;
        noMore = true;
        updateFooter();
    }

    /**
     * Clears the no-more state (after a new first page), so reaching the end loads more again.
     */
    public void loadMoreReLoad() {
        loadingMore = false;
        noMore = false;
        updateFooter();
    }

    /**
     * Watches every touch of the list (also those a row handles) for a pull down at the top.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && refreshEnabled && !refreshing && listener != null
                        && e.getY() - downY > pullDistance && !canScrollVertically(-1)) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || noMore || refreshing || listener == null || wrapAdapter == null) {
            return;
        }
        if (wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (!loadMoreEnabled) {
            footerView.setVisibility(View.GONE);
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        footerView.setText(noMore ? "没有更多了" : (loadingMore ? "加载中..." : ""));
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Headers, then the caller's rows, then the footer, joined in a ConcatAdapter so the caller's
     * view holders keep their own positions (getBindingAdapterPosition).
     */
    private class WrapAdapter {

        private final Adapter inner;
        private final FixedViewsAdapter headerAdapter;
        private final ConcatAdapter concat;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            this.headerAdapter = new FixedViewsAdapter(headerViews);
            List<View> footers = new ArrayList<>();
            footers.add(footerView);
            concat = new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
                    headerAdapter, inner, new FixedViewsAdapter(footers));
        }

        boolean isHeaderOrFooter(int position) {
            return position < headerViews.size() || position >= headerViews.size() + inner.getItemCount();
        }

        int getItemCount() {
            return concat.getItemCount();
        }
    }

    /**
     * One row per given view, shown as it is.
     */
    private static class FixedViewsAdapter extends Adapter<ViewHolder> {

        private final List<View> views;

        FixedViewsAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = views.get(viewType);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FixedHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
