/*
 * On any skin switch change, reapplies the alert dialog's theme and then sets up its buttons
 * again, ignoring the new state value passed in.
 */
package app.ui.dialog.alert.toast.link.listener;

import app.search.skin.callback.SwitchCallback;
import com.baidu.android.ext.widget.dialog.BdAlertDialog;

public class DismissCallback implements SwitchCallback {

    public final BdAlertDialog rootLayout;

    public DismissCallback(BdAlertDialog rootLayout){
        this.rootLayout = rootLayout;
    }

    @Override
    public void onSwitchChanged(boolean newState) {
        this.rootLayout.applyTheme();
        this.rootLayout.setupButtons();
    }
}
