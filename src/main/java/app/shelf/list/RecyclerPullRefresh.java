/*
 * Wraps a RecyclerView in a pull-to-refresh container that only allows pulling from the top.
 * Pull-up is off and auto-load is on. The base class calls createRefreshableView to build the
 * list, and that list is also kept in recyclerView. isListAtTop reads it, and isReadyForPullStart
 * uses that check to decide when a pull may begin. Scroll changes go to the optional
 * ScrollListener, which is also told when the container settles back at zero.
 */
package app.shelf.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;

@SuppressLint("ViewConstructor")
public class RecyclerPullRefresh
extends PullToRefreshBase<RecyclerView> {
    public RecyclerView recyclerView;
    public ScrollListener scrollListener;

    public RecyclerPullRefresh(Context context, ScrollListener scrollListener) {
        super(context);
        this.scrollListener = scrollListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, null);
        this.setRecyclerView(recyclerView);
        this.setPullUpEnabled(false);
        this.setAutoLoadEnabled(true);
        return recyclerView;
    }

    // True when there is nothing to show or the first item sits fully at the top.
    public boolean isListAtTop() {
        // If no list has been set, the list counts as being at the top, so a pull is allowed.
        if (this.recyclerView == null) {
            return true;
        }
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            // Layout managers other than LinearLayoutManager count as position 0, so then only the
            // first child's top offset decides.
            int n = layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : 0;
            int n2 = this.recyclerView.getChildCount() > 0 ? this.recyclerView.getChildAt(0).getTop() : 0;
            // Example: position 0 with its view at top -5 is partly scrolled off, so the result is
            // false. Top 0 gives true.
            return n2 >= 0 && n == 0;
        }
        return true;
    }

    @Override
    public boolean isReadyForPullStart() {
        return this.isListAtTop();
    }

    @Override
    public boolean isRefreshingState() {
        return this.mCurrentState == RefreshState.REFRESHING;
    }

    @Override
    public boolean supportsOverScroll() {
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll must move up from a negative value and end within 1 px of zero, with
        // getScrollY() also within 1. Example: oldt -40 to t 0 fires the callback. Going from oldt
        // 10 to t 0 does not, because oldt must be negative.
        if (this.scrollListener != null && Math.abs(t) <= 1 && oldt < 0 && oldt < t && Math.abs(this.getScrollY()) <= 1) {
            this.scrollListener.onScrolledToTop();
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * onScrollChange receives every scroll change, while onScrolledToTop receives only the return
     * to zero checked above.
     */
    public static interface ScrollListener {
        public void onScrolledToTop();

        public void onScrollChange(View view, int l, int t, int oldl, int oldt);
    }
}
