/*
 * Dismiss handler that calls dismiss again on the dialog that reported the dismissal; the activity
 * passed to the constructor is not kept.
 */
package app.novel.shelf3;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfDismissListener implements DialogInterface.OnDismissListener {
    public ShelfDismissListener(NovelShelfEditActivity novelShelfEditActivity) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
