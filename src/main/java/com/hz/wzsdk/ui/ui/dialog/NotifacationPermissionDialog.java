/*
 * Asks the user to allow notifications. On confirmation, it requests the permission named by the
 * string through PermissionHelper. Both buttons and both request outcomes end in dismiss, and only
 * a grant shows a success toast. None of the close, back-key or animation hooks are overridden, so
 * the base defaults apply.
 */
package com.hz.wzsdk.ui.ui.dialog;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.util.List;

public class NotifacationPermissionDialog extends AdDialog {

    private TextView cancelButton;
    private TextView permissionButton;

    public NotifacationPermissionDialog(Activity context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notifacation_permission;
    }

    @Override
    protected void initListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes without making any permission request.
                dismiss();
            }
        });

        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is built on getContext(), and the dialog stays open until one of the
                // two callbacks below fires.
                PermissionHelper.with(getContext()).permission("android.permission.NOTIFICATION_SERVICE").request(new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedList, boolean isAll) {
                        // A denial closes the dialog silently, whatever the denied list or the
                        // flag contain.
                        dismiss();
                    }

                    @Override
                    public void onGranted(List<String> grantedList, boolean isAll) {
                        ToastUtils.toast("获取成功");
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        cancelButton = (TextView) findViewById(R.id.dialog_not_btn1);
        permissionButton = (TextView) findViewById(R.id.dialog_not_btn2);
    }
}
