/*
 * Toggles the group edit screen's select-all view on click and passes the new selected state to
 * the activity's onSelectAllChanged.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class SelectAllClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public SelectAllClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isSelected;
        // The view's own selected flag decides the result: a selected view becomes false and an
        // unselected one becomes true, and that new value is what onSelectAllChanged receives.
        if (NovelShelfGroupEditActivity.getSelectAllView(this.activity).isSelected()) {
            isSelected = false;
            NovelShelfGroupEditActivity.getSelectAllView(this.activity).setSelected(false);
        } else {
            isSelected = true;
            NovelShelfGroupEditActivity.getSelectAllView(this.activity).setSelected(true);
        }
        NovelShelfGroupEditActivity.onSelectAllChanged(this.activity, isSelected);
    }
}
