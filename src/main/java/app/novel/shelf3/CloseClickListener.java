/*
 * Closes the shelf edit activity when the view this listener is attached to is clicked, by calling
 * finish on the stored activity.
 */
package app.novel.shelf3;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class CloseClickListener implements View.OnClickListener {
    public final NovelShelfEditActivity activity;

    public CloseClickListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
