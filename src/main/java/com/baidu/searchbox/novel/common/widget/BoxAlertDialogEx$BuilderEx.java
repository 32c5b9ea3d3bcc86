package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.ui.pref.AlertDismissListener;
import app.novel.reader.util.DisplayUtils;

public class BoxAlertDialogEx$BuilderEx extends BoxAlertDialog.Builder {
    public Context context;
    public DialogInterface.OnDismissListener dismissListener;

    // Accessors used by the close button's click listener.
    public static BoxAlertDialog getDialog(BoxAlertDialogEx$BuilderEx builder) {
        return builder.dialog;
    }

    public static DialogInterface.OnDismissListener getDismissListener(BoxAlertDialogEx$BuilderEx builder) {
        return builder.dismissListener;
    }

    public BoxAlertDialogEx$BuilderEx(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BoxAlertDialog show2(boolean flag) {
        // The close button is added only when setOnDismissListener2 has supplied a dismiss
        // listener. Without one, the dialog has no close icon.
        BoxAlertDialog boxalertdialog = build();
        if (dismissListener != null) {
            addCloseButton(flag);
        }
        // If show() throws BadTokenException, for example because the window token is no longer
        // valid, the error is swallowed. The dialog is still returned, even though it was never
        // shown. The stack trace is printed only when NovelSkinUtils.DEBUG is true.
        try {
            boxalertdialog.show();
        } catch (WindowManager.BadTokenException badtokenexception) {
            if (NovelSkinUtils.DEBUG) {
                badtokenexception.printStackTrace();
            }
        }
        return boxalertdialog;
    }

    public BoxAlertDialog.Builder setOnDismissListener2(DialogInterface.OnDismissListener dismisslistener) {
        dismissListener = dismisslistener;
        return this;
    }

    // Adds a close icon to the top-right corner of the dialog; the flag selects the day or night icon.
    public final void addCloseButton(boolean flag) {
        try {
            // The icon is 15dp square, placed 18dp below the top edge and 15dp in from the right
            // edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(15.0F));
            params.setMargins(0, DisplayUtils.dpToPx(18.0F), DisplayUtils.dpToPx(15.0F), 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ImageView closeIcon = new ImageView(context);
            closeIcon.setImageResource(flag ? R.drawable.novel_shelf_ad_close_day : R.drawable.novel_shelf_ad_close_night);
            views.dialogRoot.addView(closeIcon, params);
            closeIcon.setOnClickListener(new AlertDismissListener(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
