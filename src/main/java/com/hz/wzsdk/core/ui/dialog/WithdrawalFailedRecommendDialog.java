/*
 * Shows a non-cancelable dialog after a failed withdrawal that recommends one app from a
 * WithdrawalRecommendBean, showing its name and icon. Tapping the withdraw text opens that app's
 * product detail through QuickManager and then closes the dialog. A null bean leaves the layout's
 * default name and icon, and the tap then only closes the dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;

public class WithdrawalFailedRecommendDialog extends AdDialog {

    private ImageView appLogoView;
    private TextView appNameView;
    private TextView withdrawView;

    private WithdrawalRecommendBean bean;

    public WithdrawalFailedRecommendDialog(Activity activity, WithdrawalRecommendBean bean) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
        this.bean = bean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_failed_recommend;
    }

    @Override
    protected void initData() {

        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // The argument is the app id with "auto" appended; for example, app id 1024
                    // becomes "1024auto". getContext() is passed here rather than the activity
                    // from activityRef.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", bean.getAppId() + "auto");
                }
                // Unlike the sibling dialogs, dismiss comes after the launch, and it runs whether
                // or not a bean exists.
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        appLogoView = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        withdrawView = findViewById(R.id.tv_withdraw);
        if (bean != null) {
            appNameView.setText(bean.getAppShowName());
            // The last argument is 7dp converted to pixels for the current screen density.
            GlideUtils.with(getContext(), bean.getAppIconPath(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
        }
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
