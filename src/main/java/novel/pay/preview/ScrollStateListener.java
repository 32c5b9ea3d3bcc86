/*
 * Keeps the helper's isScrolling flag in step with the list's scroll state; onScroll stays empty
 * because only state changes matter.
 */
package novel.pay.preview;

import android.widget.AbsListView;

/**
 * 提取自ListScrollHelper.attachListView()
 */
public class ScrollStateListener implements AbsListView.OnScrollListener {
    public final ListScrollHelper host;

    public ScrollStateListener(ListScrollHelper host) {
        this.host = host;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 0为静止，1、2为滚动中，其他状态不处理
        switch (scrollState) {
            // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states.
            case 0:
                host.isScrolling = false;
                return;
            case 1:
            case 2:
                host.isScrolling = true;
                return;
            // Any other value leaves isScrolling unchanged.
            default:
                return;
        }
    }
}
