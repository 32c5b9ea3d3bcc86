/*
 * Dialog button handler that runs the shelf edit activity's delete, marks the current ad state
 * removed, redraws the adapter and refreshes the edit state.
 */
package app.novel.shelf3;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.ad.AdState;

public class ShelfRefreshClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public ShelfRefreshClickListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfEditActivity.performDelete(this.activity);
        AdState.current.markRemoved();
        // Unlike the delete listener, this one does not clear the adapter's selection before the
        // redraw.
        NovelShelfEditActivity.getAdapter(this.activity).notifyDataSetChanged();
        NovelShelfEditActivity.updateEditState(this.activity);
    }
}
