package app.app.common.ui.widget.layout.adapter.app.task;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.AdapterLinearLayout;

/**
 * Runs once the pressed state of a tapped item has been visible long enough: releases the item,
 * selects its position and reports the selection change to the layout.
 */
public class ItemTapRunnable implements Runnable {
    public final AdapterLinearLayout layout;
    public final int position;
    public final View item;

    public ItemTapRunnable(AdapterLinearLayout layout, int position, View item) {
        this.layout = layout;
        this.position = position;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null) {
            item.setPressed(false);
        }
        if (layout.getSelectedPosition() != position) {
            layout.setSelectedPosition(position);
            layout.onSelectionChanged(position);
        }
    }
}
