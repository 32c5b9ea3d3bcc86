/*
 * Forwards a click on the group edit screen's toggle control to the activity's static
 * handleToggle, using only the activity it was built with.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class GroupEditToggleListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public GroupEditToggleListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupEditActivity.handleToggle(activity);
    }
}
