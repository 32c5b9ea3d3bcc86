package com.hz.wzsdk.nodes.common.ui.lastplay.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;

/**
 * Drags an item of a list onto a drop target. The drag is started by the page (startDrag on a
 * long press); items are not reordered and not swiped. The listener hears:
 * onHoverChanged(true) when a drag starts and onHoverChanged(false) when it ends,
 * onDragHover while dragging each time the item enters (true) or leaves (false) the target,
 * onItemDropped when the item is released over the target, and clearView after every drag.
 */
public class DragCallBack extends ItemTouchHelper.Callback {

    private final RVAdapter<?> adapter;
    private final View sourceView;
    private final View targetView;
    private DragListener dragListener;
    private boolean dragging;
    private boolean overTarget;

    /**
     * @param adapter    the adapter of the dragged list
     * @param sourceView the list (or the area holding it) the items are dragged from
     * @param targetView the view an item is dropped on
     */
    public DragCallBack(RVAdapter<?> adapter, View sourceView, View targetView) {
        this.adapter = adapter;
        this.sourceView = sourceView;
        this.targetView = targetView;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragging = true;
            overTarget = false;
            if (dragListener != null) {
                dragListener.onHoverChanged(true);
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (!dragging || actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        boolean over = isOverTarget(viewHolder.itemView);
        if (over != overTarget) {
            overTarget = over;
            if (dragListener != null) {
                dragListener.onDragHover(over);
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        boolean dropped = dragging && overTarget
                && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION
                && viewHolder.getAdapterPosition() < adapter.getItemCount();
        dragging = false;
        overTarget = false;
        if (dragListener != null) {
            if (dropped) {
                dragListener.onItemDropped(viewHolder);
            }
            dragListener.onHoverChanged(false);
            dragListener.clearView();
        }
    }

    /**
     * Whether the centre of the dragged item lies within the drop target on screen (outside the
     * source area when the target sits inside it).
     */
    private boolean isOverTarget(View itemView) {
        Rect itemRect = new Rect();
        Rect targetRect = new Rect();
        if (!itemView.getGlobalVisibleRect(itemRect) || !targetView.getGlobalVisibleRect(targetRect)) {
            return false;
        }
        if (sourceView != null && sourceView != targetView) {
            Rect sourceRect = new Rect();
            if (sourceView.getGlobalVisibleRect(sourceRect) && targetRect.contains(sourceRect)) {
                return false;
            }
        }
        return targetRect.contains(itemRect.centerX(), itemRect.centerY());
    }

    public interface DragListener {
        void clearView();

        void onHoverChanged(boolean isHover);

        void onDragHover(boolean isHover);

        void onItemDropped(RecyclerView.ViewHolder holder);
    }
}
