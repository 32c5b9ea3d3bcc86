/*
 * Forwards a click on the group edit screen's check control to the activity's static handleCheck,
 * using the activity it was built with.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

import app.novel.shelf3.ShelfTipManager;

public class GroupEditCheckListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public GroupEditCheckListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Edit modes 1 and 2 clear the stored VIP book ids before the check runs; any other mode
        // goes straight to handleCheck.
        if (NovelShelfGroupEditActivity.getEditMode(activity) == 1
                || NovelShelfGroupEditActivity.getEditMode(activity) == 2) {
            ShelfTipManager.clearVipBookIds();
        }
        NovelShelfGroupEditActivity.handleCheck(activity);
    }
}
