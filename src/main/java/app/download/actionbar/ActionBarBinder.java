/*
 * Adapts a NovelActionBar to the ToastCallback interface; the constructor ignores its argument and
 * keeps no state.
 */
package app.download.actionbar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

import app.ui.dialog.alert.toast.link.view.ToastCallback;

public class ActionBarBinder implements ToastCallback {

    public ActionBarBinder(NovelActionBar mActionBar) {
    }

}
