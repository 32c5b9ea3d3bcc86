/*
 * Shows a non-cancelable dialog with the user's current amount and gold, a description built from
 * the exchange rule, and a button that closes the dialog and opens the "TO_EARN" destination
 * through QuickManager. All values come from the MineInfo cached in UserInfoManager and are read
 * once in initView. Later changes to that info are therefore not reflected while the dialog is
 * open.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;

public class WithdrawalPoorDialog extends AdDialog {

    private MultipleTextView amountView;
    private MultipleTextView goldView;
    private TextView descView;
    private Button earnMoreButton;

    public WithdrawalPoorDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_poor;
    }

    @Override
    protected void initData() {
        earnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Uses the activity from activityRef after dismissing. The dialog neither waits
                // for nor observes the result of the launch.
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "TO_EARN");
            }
        });
    }

    @Override
    protected void initView() {
        amountView = findViewById(R.id.mtv_withdrawal_poor_amount);
        goldView = findViewById(R.id.mtv_withdrawal_poor_gold);
        descView = findViewById(R.id.tv_withdrawal_poor_desc);
        earnMoreButton = findViewById(R.id.btn_withdrawal_poor_earn_more);
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        // If no MineInfo is cached, all three views keep whatever their layout defines.
        if (mineInfo != null) {
            amountView.setContentText(mineInfo.getShowAmount());
            goldView.setContentText(mineInfo.getShowGold());
            // The exchange rule is substituted into the localized description template through
            // String.format. The template needs a matching format specifier, or the rule text is
            // silently dropped.
            descView.setText(String.format(ResUtils.getString(R.string.hzwz_text_withdrawal_poor_desc), mineInfo.getExchangeRule()));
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
