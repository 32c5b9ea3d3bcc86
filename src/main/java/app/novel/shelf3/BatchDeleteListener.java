package app.novel.shelf3;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

/**
 * Dialog click listener of the shelf edit screen that asks the activity to delete the selected books.
 */
public class BatchDeleteListener implements DialogInterface.OnClickListener {

    public final NovelShelfEditActivity activity;

    public BatchDeleteListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Deletes whichever dialog button was pressed, so attach this listener only to the
        // confirming button.
        NovelShelfEditActivity.deleteSelectedBooks(this.activity);
    }
}
