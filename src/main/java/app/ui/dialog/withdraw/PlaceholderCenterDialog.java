/*
 * Abstract CenterPopupDialog subclass whose no-argument constructor passes null as the context.
 */
package app.ui.dialog.withdraw;

import app.ui.dialog.base.CenterPopupDialog;

public abstract class PlaceholderCenterDialog extends CenterPopupDialog {
    protected PlaceholderCenterDialog() {
        super(null);
    }
}
