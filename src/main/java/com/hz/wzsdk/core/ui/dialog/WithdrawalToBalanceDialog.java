/*
 * Shows a non-cancelable dialog with two buttons. One only closes the dialog; the other closes it
 * and opens the "WITHDRAWAL" destination through QuickManager. Because dismiss is overridden,
 * every dismissal, from either button or any other path, is followed by DialogApi.showActivityChap
 * on the same activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class WithdrawalToBalanceDialog extends AdDialog{
    private Button recordButton;
    private Button bindButton;
    private ToBalanceCallback callback;
    public interface ToBalanceCallback{
        void onRecordClick();
        void onBindClick();
    }
    public WithdrawalToBalanceDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_to_balance;
    }

    public void setCallback(ToBalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initData() {

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Because of the dismiss override, showActivityChap has already been requested
                // before this launch begins.
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(),"WITHDRAWAL");
            }
        });
    }
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        // Both buttons must exist under these ids in the to-balance layout, or the listeners set
        // in initData would be attached to null fields.
        recordButton = findViewById(R.id.btn_withdrawal_failed_record);
        bindButton = findViewById(R.id.btn_withdrawal_failed_bind);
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
