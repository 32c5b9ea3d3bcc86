/*
 * Responds to a skin switch change by setting the dialog window's dim amount from the current
 * night-mode flag. It then reapplies the dialog's theme and refreshes its UI.
 */
package app.ui.dialog.alert.toast.link.listener;

import app.search.skin.callback.SwitchCallback;
import app.bridge.sailor.state.AdStateHolder;
import com.baidu.android.ext.widget.dialog.BdDialog;

public class WindowDimController implements SwitchCallback {

    public final BdDialog dialogRoot;

    public WindowDimController(BdDialog dialogRoot){
        this.dialogRoot = dialogRoot;
    }

    /**
     * The newState argument is not read; the night-mode flag is fetched from the registry instead.
     */
    @Override
    public void onSwitchChanged(boolean newState) {
        // Night mode uses a darker dim behind the dialog
        if (AdStateHolder.ServiceRegistry.isNightMode()){
            this.dialogRoot.getWindow().setDimAmount(0.65F);
        } else {
            this.dialogRoot.getWindow().setDimAmount(0.5F);
        }
        this.dialogRoot.applyTheme();
        this.dialogRoot.refreshUI();
    }
}
