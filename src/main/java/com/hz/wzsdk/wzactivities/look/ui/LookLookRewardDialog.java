/*
 * Shows a non-cancelable, centered dialog that announces a cash reward, with an ad slot taken from
 * the shared ad-location config. The amount string given to the constructor is shown in initView
 * as "+<money>元". Tapping the claim button dismisses the dialog, and each dismissal then asks
 * DialogApi to show the next activity dialog for AdDialog's activityRef.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class LookLookRewardDialog extends AdDialog {
    private Activity activity;
    private MultipleTextView moneyText;
    private String money;
    private TextView getMoneyButton;

    public LookLookRewardDialog(Activity activity, String money) {
        super(activity);
        this.activity = activity;
        this.money = money;
        // Outside touches and the platform cancel are both turned off, so the dialog closes
        // through dismiss(), for example from the claim button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        // 初始化广告
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_getmoney;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after super.dismiss(), so the follow-up request is made only once this dialog
        // has started closing. It uses activityRef from AdDialog, not the activity field.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        moneyText = findViewById(R.id.tv_look_get_money);
        moneyText.setPrefixText("+");
        // The money string is shown exactly as given, with no parsing, so "0.30" appears as
        // +0.30元.
        moneyText.setContentText(money);
        moneyText.setSuffixText("元");

        getMoneyButton = findViewById(R.id.tv_get_money);
        getMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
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
