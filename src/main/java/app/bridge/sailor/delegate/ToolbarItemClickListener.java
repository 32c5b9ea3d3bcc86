/*
 * Routes toolbar clicks: a listener set on the activity gets each click first, and the built-in
 * handling for items 1 and 6 runs only when no listener is set or the listener declines.
 */
package app.bridge.sailor.delegate;

import android.view.View;

import app.toolbar.view.ItemClickListener;
import app.toolbar.view.ToolbarItem;

/**
 * 工具栏按钮点击分发器。
 */
public class ToolbarItemClickListener implements ItemClickListener {

    public final ToolbarActivity activity;

    public ToolbarItemClickListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View v, ToolbarItem item) {
        boolean consumed = false;
        // Built-in handling runs when itemListener is null or its onItemClick returns false; when
        // it returns true, this method returns false.
        if (ToolbarActivity.getItemListener(this.activity) != null
                ? !ToolbarActivity.getItemListener(this.activity).onItemClick(v, item)
                : true) {
            if (item.id == 1) {
                this.activity.finishFromMenu();
                consumed = true;
            } else if (item.id == 6) {
                // Item 6 is reported as consumed with no further action here.
                consumed = true;
            }
        }
        return consumed;
    }
}
