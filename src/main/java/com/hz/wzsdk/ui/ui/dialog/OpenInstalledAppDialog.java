/*
 * Shows a short handoff screen from this app to an installed target app. This app's name appears
 * on one side, and the target's icon and name from an AppDetailBean on the other. initView fills
 * the views and starts a 2500 ms timer whose tick opens the target package and dismisses the
 * dialog. The close control, back key and animation are all off, so the shown code offers no exit
 * other than that timer.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.AppInfo;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

public class OpenInstalledAppDialog extends AdDialog {

    private TextView srcAppNameView;
    private ImageView srcIconView;
    private ImageView tarIconView;
    private TextView tarAppNameView;
    private AppDetailBean bean;

    public OpenInstalledAppDialog(Activity context, AppDetailBean bean) {
        super(context, 0);
        this.bean = bean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_installed;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        srcIconView = findViewById(R.id.iv_dialog_open_installed_srcimg);
        srcAppNameView = findViewById(R.id.tv_dialog_open_installed_srcappname);
        tarIconView = findViewById(R.id.iv_dialog_open_installed_tarimg);
        tarAppNameView = findViewById(R.id.tv_dialog_open_installed_tarappname);
        // The source name comes from the running app's app_name string resource.
        srcAppNameView.setText(getContext().getString(R.string.app_name));
        GlideUtils.with(getContext(), bean.getAppIcon(), tarIconView, 30, R.drawable.ic_setting_avatar);
        tarAppNameView.setText(bean.getAppName());
        // 延时后打开目标应用并关闭弹窗
        RxTimerUtils.get().timer(2500, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                // The target app is opened before dismiss, using the dialog's context. The package
                // name is read when the timer fires, not when it was started.
                AppInfo.openApp(bean.getPackageName(), getContext());
                dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }
}
