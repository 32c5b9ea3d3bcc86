/*
 * Handles a click in a dialog. It always dismisses the dialog first, so the dialog closes even
 * when nothing is launched. Only when bean.scanQRCodeByWX() is true does it ask AppUtils2 to open
 * package com.tencent.mm.
 */
package app.screenshot.task.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.task.ui.AppUtils2;

public class OpenWeChatListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final AlertDialog dialog;
    public final ScreenshotTaskBean bean;

    public OpenWeChatListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog, ScreenshotTaskBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (bean.scanQRCodeByWX()) {
            AppUtils2.openApp(activity,
                    "com.tencent.mm");
        }
    }
}
