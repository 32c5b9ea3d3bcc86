/*
 * Dialog button handler for the shelf edit screen: it runs the activity's delete, marks the
 * current ad state removed, clears the adapter's selection, redraws the list and then refreshes
 * the activity's edit state.
 */
package app.novel.shelf3;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.ad.AdState;

public class ShelfDeleteClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public ShelfDeleteClickListener(NovelShelfEditActivity novelShelfEditActivity) {
        this.activity = novelShelfEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NovelShelfEditActivity.performDelete(this.activity);
        AdState.current.markRemoved();
        // Selection is cleared before notifyDataSetChanged, so the redraw already reflects an
        // empty selection.
        NovelShelfEditActivity.getAdapter(this.activity).clearSelection();
        NovelShelfEditActivity.getAdapter(this.activity).notifyDataSetChanged();
        NovelShelfEditActivity.updateEditState(this.activity);
    }
}
