/*
 * Forwards toolbar item clicks to a DetailEventHandler as a ViewWrapper built from the clicked
 * item's id.
 */
package app.novel.toolbar;

import android.view.View;

import app.download.actionbar.ViewWrapper;
import app.novel.reader2.DetailEventHandler;
import app.toolbar.view.ItemClickListener;
import app.toolbar.view.ToolbarItem;

public class ToolbarIconListener implements ItemClickListener {

    public final DetailEventHandler listener;

    @Override
    public boolean onItemClick(View view, ToolbarItem item) {
        // With a null handler, clicks do nothing; false is returned in every case.
        if (listener != null) {
            listener.onEventClick(view, new ViewWrapper(item.id));
        }
        return false;
    }

    public ToolbarIconListener(NovelToolbarActivity activity, DetailEventHandler listener) {
        this.listener = listener;
    }
}
