package com.yj.zbsdk.core.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sdk.lib.base.core.refresh.api.RefreshLayout;
import sdk.lib.base.core.refresh.listener.LoadMoreListener;
import sdk.lib.base.core.refresh.listener.RefreshListener;

/**
 * The task SDK's pull-to-refresh list container: pulling down (or autoRefresh()) asks the refresh
 * listener for the first page; scrolling the list inside to its end asks the load-more listener for
 * the next one, until the last page has arrived.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean loadingMore;
    private boolean noMoreData;
    private RecyclerView watched;

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            noMoreData = false;
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView && watched == null) {
            watched = (RecyclerView) child;
            watched.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    boolean full = recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1);
                    if (!recyclerView.canScrollVertically(1) && (full || loadMoreWhenContentNotFull)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.loadMoreWhenContentNotFull = enabled;
    }

    /** Shows the spinner and asks for the first page, as a pull would. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null) {
            return false;
        }
        setRefreshing(true);
        noMoreData = false;
        refreshListener.onRefresh(this);
        return true;
    }

    /** Asks for the next page, unless one is on its way or the last page has arrived. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadingMore || noMoreData || isRefreshing() || loadMoreListener == null) {
            return false;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
