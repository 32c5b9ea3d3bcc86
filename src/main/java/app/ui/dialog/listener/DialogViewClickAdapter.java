/*
 * Adapts a View.OnClickListener to the ButtonClickListener that BdDialog takes, forwarding onClick
 * with the clicked view unchanged.
 */
package app.ui.dialog.listener;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

/**
 * 适配器类：将View.OnClickListener适配为ButtonClickListener
 */
public final class DialogViewClickAdapter implements BdDialog.ButtonClickListener {

    public final View.OnClickListener clickListener;

    public DialogViewClickAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View clickedView) {
        // A wrapped listener of null makes every click a no-op, so callers may omit it.
        if (clickListener != null) {
            clickListener.onClick(clickedView);
        }
    }

}
