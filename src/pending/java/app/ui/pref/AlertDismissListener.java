package app.ui.pref;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogEx.BuilderEx;

public class AlertDismissListener implements View.OnClickListener {
    public final BuilderEx builder;

    public AlertDismissListener(BuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // With no dismiss listener set the click does nothing; this code never closes the dialog
        // itself.
        if (BuilderEx.getDismissListener(builder)!= null) {
            BuilderEx.getDismissListener(builder).onDismiss(BuilderEx.getDialog(builder));
        }
    }
}
