/*
 * Adapts a NovelActionBar to the ViewOwner interface; the constructor ignores its argument and
 * stores nothing.
 */
package app.download.actionbar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

import app.ui.dialog.alert.toast.link.view.ViewOwner;

public class ActionBarMenuBinder implements ViewOwner {

    public ActionBarMenuBinder(NovelActionBar mActionBar) {
    }

}
