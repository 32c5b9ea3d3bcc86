/*
 * Closes the group edit screen when its done control is clicked, first setting a result for the
 * caller if any items are selected.
 */
package app.novel.shelf.group;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class GroupEditDoneListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public GroupEditDoneListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty selection skips setResult, so finish returns whatever result was already
        // set; otherwise result code 102 carries the group id and the selection size.
        if (NovelShelfGroupEditActivity.getSelectedItems(activity) != null
                && NovelShelfGroupEditActivity.getSelectedItems(activity).size() > 0) {
            Intent data = new Intent();
            data.putExtra("group_id", NovelShelfGroupEditActivity.getGroupId(activity));
            data.putExtra("group_selected_count", NovelShelfGroupEditActivity.getSelectedItems(activity).size());
            activity.setResult(102, data);
        }
        activity.finish();
    }
}
