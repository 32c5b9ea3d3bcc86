/*
 * Shows a non-cancelable, centered notice whose single button opens customer service. A click
 * calls ContactServiceManager and then reports a delayed stat through DelayPutStatHelper.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * @Description: 解绑微信提示弹窗，点击按钮进入客服
 */
public class UpdateWxDialog extends AdDialog {

    private TextView contactButton;

    public UpdateWxDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_wx_layout;
    }

    @Override
    protected void initListeners() {
        // contactButton is assigned in initView, so initView must run before this listener is
        // attached.
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactService();
            }
        });
    }

    @Override
    protected void initView() {
        contactButton = findViewById(R.id.btn_kefu);
    }

    private void contactService(){
        ContactServiceManager.getInstance().openCustomerService();
        // The stat is reported after the customer-service screen is requested, and it is reported
        // whether or not that screen actually opens.
        DelayPutStatHelper.getInstance().putStat("Group_EnterCustomerService", "解绑微信弹窗(进入 [链接地址])");
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }
}
