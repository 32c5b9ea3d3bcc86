package app.novel.shelf3;

import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

/**
 * OnClickListener for the "select all / deselect all" toggle in the shelf edit UI.
 * Toggles the selected state of the view and passes the new state to the activity.
 */
public class SelectAllClickListener implements View.OnClickListener {

    public final NovelShelfEditActivity activity;

    public SelectAllClickListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The new state is the inverse of the view's current state, read before it changes. The
        // same value goes to the view and the activity, which keeps the two in step.
        boolean nowSelected = !NovelShelfEditActivity.getSelectAllView(this.activity).isSelected();
        TextView selectAllView = NovelShelfEditActivity.getSelectAllView(this.activity);
        selectAllView.setSelected(nowSelected);
        NovelShelfEditActivity.setAllSelected(this.activity, nowSelected);
    }
}
