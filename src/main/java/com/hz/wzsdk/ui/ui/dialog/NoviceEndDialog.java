/*
 * Ends the newcomer task flow with two choices, withdraw or keep earning. Each choice is forwarded
 * to the NoviceEndListener and followed by dismiss. No close control is shown, so these buttons
 * and the back key are the exits the shown code offers.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 新手任务结束弹窗
 */

public class NoviceEndDialog extends AdDialog {

    private NoviceEndListener listener;

    private TextView withdrawButton;
    private TextView earnButton;

    /**
     * Both click handlers call the listener with no null check, so a non-null listener must be
     * passed here.
     */
    public NoviceEndDialog(Activity context, NoviceEndListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_novice_end;
    }

    @Override
    protected void initListeners() {
        // withdrawButton and earnButton are found in initView, which must have run before this.
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWithdraw();
                dismiss();
            }
        });

        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEarn();
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        withdrawButton = (TextView) findViewById(R.id.tv_go_withdrawal);
        earnButton = (TextView) findViewById(R.id.tv_go_earn);
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    public interface NoviceEndListener {
        void onWithdraw();

        void onEarn();
    }
}
