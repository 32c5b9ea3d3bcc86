/*
 * Turns RecyclerView scroll events into per-item shown and hidden callbacks. The first and last
 * visible positions are kept in visibleRange; each dispatch compares the new range with the stored
 * one and reports only the positions that entered or left. A dispatch runs when scrolling becomes
 * idle, or on the next onScrolled after a caller sets pendingCheck.
 */
package app.reader.litereader.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.model.ReaderHelper;
import app.reader.tail.Logger2;

/**
 * 元素可见性变化监听器
 */
public abstract class ItemVisibilityListener extends RecyclerView.OnScrollListener{
    /**
     * 待检测标识
     */
    public boolean pendingCheck;
    /**
     * 左边的数字代表第一个可见页的pos，右边代表最后一个可见页的pos
     */
    public int [] visibleRange = new int[2];

    /**
     * Seeds visibleRange with the current visible positions, so the first dispatch reports only
     * changes made after construction; without a layout manager, both entries stay 0.
     */
    public ItemVisibilityListener(RecyclerView recyclerView) {
        if(recyclerView != null && recyclerView.getLayoutManager() != null){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstVisiblePosition = ReaderHelper.getLinearFirstPosition(layoutManager);
            int lastVisiblePosition = ReaderHelper.getLinearLastPosition(layoutManager);

                visibleRange[0] = firstVisiblePosition;
                visibleRange[1] = lastVisiblePosition;

        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            dispatchVisibilityChange(recyclerView, newState);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // pendingCheck is cleared before dispatching, so one request yields exactly one dispatch
        // even while scroll events keep coming.
        if(pendingCheck){
            pendingCheck = false;
            dispatchVisibilityChange(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * 分发事件
     * @param recyclerView 列表
     * @param newState 新的状态
     */
    public final void dispatchVisibilityChange(RecyclerView recyclerView, int newState){
        Logger2.debugWithTag("ItemViewVisibleChangeListener","dispatchShowOrHideEvent");
        if(recyclerView != null && recyclerView.getLayoutManager() != null){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            int firstVisiblePosition = ReaderHelper.getLinearFirstPosition(layoutManager);
            int lastVisiblePosition = ReaderHelper.getLinearLastPosition(layoutManager);

            // The old bounds are saved before visibleRange is overwritten, because the loops below
            // compare the old and new ranges.
            int deltaSearchPositionLower = visibleRange[0];
            int deltaSearchPositionUpper = visibleRange[1];

            visibleRange[0] = firstVisiblePosition;
            visibleRange[1] = lastVisiblePosition;


            // Example: old [2,5] and new [4,7] give both deltas +2, so 2 and 3 are hidden and 6
            // and 7 are shown; the reverse move shows 2 and 3 and hides 6 and 7.
            int moveUpDelta = firstVisiblePosition - deltaSearchPositionLower;
            int moveDownDelta = lastVisiblePosition - deltaSearchPositionUpper;

            if(moveUpDelta > 0){
                // The upper bound stops at the old last position + 1, so when the ranges do not
                // overlap (old [0,2], new [5,8]) only 0–2 are hidden.
                for (int i = Math.max(0, deltaSearchPositionLower); i < Math.min(firstVisiblePosition, deltaSearchPositionUpper + 1); i++) {
                    Logger2.debugWithTag("ItemViewVisibleChangeListener","wipe up, visible region moves from top to bottom, view hide pos:" + i);
                    // findViewByPosition can return null for a position that has no laid-out view,
                    // so implementations must accept a null view.
                    onItemHidden(i, layoutManager.findViewByPosition(i), newState);
                }
            }
            if(moveDownDelta > 0){
                // Starting at the larger of old last + 1 and the new first position skips
                // positions that were already visible.
                for (int i = Math.max(Math.max(0, deltaSearchPositionUpper + 1), firstVisiblePosition); i <= lastVisiblePosition; i++) {
                    Logger2.debugWithTag("ItemViewVisibleChangeListener","wipe up, visible region moves from top to bottom, view show pos:" + i);
                    onItemShown(i, layoutManager.findViewByPosition(i), newState);
                }
            }
            if(moveUpDelta < 0){
                // Math.max(0, …) keeps every loop from starting at a negative position.
                for (int i = Math.max(0, firstVisiblePosition); i < Math.min(deltaSearchPositionLower, lastVisiblePosition + 1); i++) {
                    Logger2.debugWithTag("ItemViewVisibleChangeListener","wipe down, visible region moves from bottom to top,view show pos:" + i);
                    onItemShown(i, layoutManager.findViewByPosition(i), newState);
                }
            }
            if(moveDownDelta < 0){
                for (int i = Math.max(Math.max(0, lastVisiblePosition + 1), deltaSearchPositionLower); i <= deltaSearchPositionUpper; i++) {
                    Logger2.debugWithTag("ItemViewVisibleChangeListener","wipe down, visible region moves from bottom to top, view hide pos:" + i);
                    onItemHidden(i, layoutManager.findViewByPosition(i), newState);
                }
            }
        }
    }

    /**
     * Receives the position, its view if one is laid out, and the scroll state the dispatch was
     * made for.
     */
    public abstract void onItemShown(int position, View view, int newState);
    public abstract void onItemHidden(int position, View view, int newState);
}
