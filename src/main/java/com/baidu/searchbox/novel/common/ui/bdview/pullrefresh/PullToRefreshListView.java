/*
 * A ListView-based pull-to-refresh widget. The base class gets its ListView from
 * createRefreshableView, which makes this object the list's scroll listener and forwards each
 * event to an optional outside listener. When pull-to-end mode is on, a footer loading layout is
 * added to the list. Loading then starts once scrolling goes idle or flings while the last row
 * fits inside the list, unless the footer already shows no more data. startRefreshing and reset
 * keep the shared mCurrentState, the header layout and the footer in step.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;
import app.refresh.ResetStateRunnable;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public ListView mListView;
    public LoadingLayout mFooterLayout;

    public AbsListView.OnScrollListener mScrollListener;

    public PullToRefreshListView(Context context) {
        super(context, null);

        // Scrolling stays allowed while a refresh is running.
        this.setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setDisableScrollingWhileRefreshing(false);

    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        // AbsListView keeps a single scroll listener, so outside callers register through
        // setOnScrollListener below rather than on the list, which would replace this one.
        lv.setOnScrollListener(this);
        this.setListView(lv);

        return lv;
    }

    /**
     * Only stores the listener that onScrollStateChanged and onScroll forward to; the ListView's
     * own listener stays this object.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mScrollListener = onScrollListener;
    }

    /**
     * mark no more data
     * @param hasMore
     */
    public void setHasMoreData(boolean hasMore) {
        // In pull-to-end mode getLoadingLayout returns this same footer, so it receives the state
        // twice; otherwise the header container is updated as well.
        if (mFooterLayout != null) {
            mFooterLayout.setState(hasMore ? RefreshState.RESET : RefreshState.NO_MORE_DATA);
        }
        LoadingLayout headerLoadingView = getLoadingLayout();
        if (null != headerLoadingView) {
            headerLoadingView.setState(hasMore ? RefreshState.RESET : RefreshState.NO_MORE_DATA);
        }
    }
    /**
     * @param listView the listView to set
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean doneAll = true;

        // doneAll becomes false only when the footer shows NO_MORE_DATA, which blocks end loading
        // until setHasMoreData(true) or reset puts the footer back to RESET.
        if (isPullToEndMode()) {
            doneAll = (mFooterLayout == null || mFooterLayout.getCurrentState() != RefreshState.NO_MORE_DATA);
            if (doneAll) {
                // FLING counts too, so a fling that reaches the end starts loading before the list
                // comes to rest.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (isReadyForPullEnd()) {
                        startRefreshing();
                    }
                }
            }
        }

        // Forwarding happens after the own check and also when pull-to-end mode is off.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        
    }

    @Override
    public boolean isReadyForPullStart() {
        Adapter adapter = mListView.getAdapter();
        // A missing or empty adapter counts as scrolled to the top, so pulling down is always
        // allowed then.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int firstVisibleItem = mListView.getFirstVisiblePosition();
            int top = 0;
            // With no children, top stays 0 and only the first-position test decides.
            if(mListView.getChildCount() > 0) {
                 top = mListView.getChildAt(0).getTop();
            }
            // Position 0 whose row top is -5 means the first row is partly scrolled off, so the
            // result is false.
            if (top >= 0 && firstVisibleItem == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        if (isPullToEndMode()) {
            return mFooterLayout;
        } else {
            return priceContainer;
        }
    }

    @Override
    public boolean isReadyForPullEnd() {
        boolean doneAll = true;
        final Adapter adapter = mListView.getAdapter();
        if (null != adapter && !adapter.isEmpty()) {
            int count = adapter.getCount();
            int lastIndex = count - 1;
            int lastVisiblePosition = mListView.getLastVisiblePosition();
            // Allows one item of slack: with 20 items, lastIndex is 19 and a last visible position
            // of 18 or 19 passes.
            if (lastVisiblePosition >= lastIndex - 1) {// 存在headview, footer占的itemcount
                // Converts the adapter position to a child index, clamped to the last child; first
                // visible 10 and last visible 19 with 10 children gives index 9.
                final int childIndex = Math.min(lastVisiblePosition - mListView.getFirstVisiblePosition(),
                        mListView.getChildCount() - 1);
                final View lastVisibleChild = mListView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
            // Reached when the end is not near or the child is missing; a null or empty adapter
            // keeps doneAll true.
            doneAll = false;
        }
        return doneAll;
    }

    @Override
    public void setFooterEnabled(boolean enabled) {
        // Nothing happens when the mode already matches the request.
        if (isPullToEndMode() == enabled) {
            return;
        }
        mPullToEndEnabled = enabled;
        boolean displayLoader = false;
        if (enabled) {
            if (mFooterLayout == null) {
                // The footer is created once and added as a non-selectable footer; disabling later
                // only hides its loading view and keeps it in the list.
                mFooterLayout = new FooterLoadingLayout(getContext());
                mListView.addFooterView(mFooterLayout, null, false);
            }
            displayLoader = true;
        } else if (mFooterLayout == null) {
            // Disabling before any footer exists only clears the flag.
            return;
        }
        mFooterLayout.setLoadingViewShown(displayLoader);
    }

    public void reset() {
        // The header is reset only during a refresh: state goes to RESET, ResetStateRunnable runs
        // after the smooth-scroll duration, and mRefreshing is cleared. The footer is reset in
        // every case.
        if (isRefreshing()) {
            setState(mCurrentState = RefreshState.RESET, false);
            postDelayed(new ResetStateRunnable(this), getSmoothScrollDuration());

            onReset();
            this.mRefreshing = false;
        }

        if (mFooterLayout != null) {
            mFooterLayout.setState(RefreshState.RESET);
        }
    }

    @Override
    public void startRefreshing() {
        // Guards against restarting a refresh that is already running; the footer is still set to
        // REFRESHING on every call.
        if (!isRefreshing()) {
            RefreshState state = RefreshState.REFRESHING;
            mCurrentState = state;
            setState(state, false);

            if (null != priceContainer) {
                priceContainer.setState(state);
            }
            // RefreshingRunnable is posted only when the base class's context field is set.
            if (context != null) {
                postDelayed(new PullToRefreshBase.RefreshingRunnable(this), getSmoothScrollDuration());
            }
        }

        if (mFooterLayout != null) {
            mFooterLayout.setState(RefreshState.REFRESHING);
        }
    }
}
