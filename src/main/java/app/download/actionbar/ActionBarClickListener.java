/*
 * Forwards action bar clicks to a NovelHomeViewHandler. The constructor keeps only the handler and
 * drops the controller argument, and each onActionClick passes the clicked view straight to that
 * handler.
 */
package app.download.actionbar;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import app.novel.reader2.NovelHomeViewHandler;

public class ActionBarClickListener implements BdActionBar.OnActionClickListener {

    public final NovelHomeViewHandler listener;

    public ActionBarClickListener(ActionBarController mActionBarController, NovelHomeViewHandler mViewHandler) {
        listener = mViewHandler;
    }

    @Override
    public void onActionClick(View view) {
        listener.onViewClicked(view);
    }

}
