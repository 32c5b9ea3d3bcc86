/*
 * Click handler that forwards the click to the dismiss listener stored on the dialog builder,
 * passing along the builder's dialog.
 */
package app.ui.pref;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogEx$BuilderEx;

public class AlertDismissListener implements View.OnClickListener {
    public final BoxAlertDialogEx$BuilderEx builder;

    public AlertDismissListener(BoxAlertDialogEx$BuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // With no dismiss listener set, the click does nothing; this class never dismisses the
        // dialog itself.
        if (BoxAlertDialogEx$BuilderEx.getDismissListener(builder)!= null) {
            BoxAlertDialogEx$BuilderEx.getDismissListener(builder).onDismiss(BoxAlertDialogEx$BuilderEx.getDialog(builder));
        }
    }
}
