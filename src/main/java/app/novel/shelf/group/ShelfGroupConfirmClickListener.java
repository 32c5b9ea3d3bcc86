/*
 * Dialog button listener that calls the group edit activity's confirmDelete, ignoring both the
 * dialog and the button index it is given.
 */
package app.novel.shelf.group;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfGroupConfirmClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupConfirmClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfGroupEditActivity.confirmDelete(this.activity);
    }
}
