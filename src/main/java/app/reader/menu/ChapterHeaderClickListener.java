/*
 * Click listener that forwards a click on the chapter header to the header view's registered
 * listener, and does nothing when no listener is registered.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

public class ChapterHeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    public ChapterHeaderClickListener(ChapterDetailHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onClick(View view) {
        if (ChapterDetailHeaderView.getListener(headerView) != null) {
            ChapterDetailHeaderView.getListener(headerView).onAction();
        }
    }
}
