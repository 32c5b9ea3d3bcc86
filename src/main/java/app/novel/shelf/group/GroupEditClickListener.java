/*
 * Forwards each item click on the group edit screen, with the clicked view, to the activity's
 * static handleItemClick and adds no logic of its own.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class GroupEditClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public GroupEditClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupEditActivity.handleItemClick(activity, v);
    }
}
