/*
 * Shows a prompt whose content depends on rewardType: 0 shows a claim amount taken from bonusInfo,
 * and any other value shows a withdrawal-chance title with a different image and button. The open
 * and close click handlers set the openClicked flag and then dismiss. The overridden dismiss reads
 * that flag to pick which listener method fires. initView binds and fills the views, and initData
 * attaches handlers to openButton, so it needs initView to have run first.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;

public class WzEveryWithDrawalDialog extends AdDialog {
    public interface WithdrawalListener{
        void onDialogDismiss();
        void onWithdrawOpened();
    }

    private Activity activity;
    private WzEveryWithDrawalDialog.WithdrawalListener listener;
    private MultipleTextView titleView;
    private TextView ruleView;
    private ImageView openButton, titleBgView;
    /**
     * Starts false, so a dismiss call made without the open button having set it reports
     * onDialogDismiss.
     */
    private boolean openClicked = false;
    private BonusInfoBean bonusInfo;
    private int rewardType;

    public WzEveryWithDrawalDialog(Activity activity, int rewardType, BonusInfoBean bonusInfo, WzEveryWithDrawalDialog.WithdrawalListener listener) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(17, 0.96);
        this.activity = activity;
        this.listener = listener;
        this.rewardType = rewardType;
        this.bonusInfo = bonusInfo;
    }

    private void onOpenClicked(View view){
        openClicked = true;
        dismiss();
    }
    private void onCloseClicked(View view){
        openClicked = false;
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_every_withdrawal_main;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // closeImage is not declared here, so it comes from the superclass.
        closeImage.setOnClickListener(this::onCloseClicked);
        openButton.setOnClickListener(this::onOpenClicked);
    }

    /**
     * The base dismiss runs first, then exactly one listener method fires for each call, chosen by
     * openClicked.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(listener != null){
            if(openClicked){
                listener.onWithdrawOpened();
            }else{
                listener.onDialogDismiss();
            }
        }
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.iv_dialog_every_withdrawable_title);
        titleBgView = findViewById(R.id.iv_dialog_every_withdrawable_title_bg);
        openButton = findViewById(R.id.iv_dialog_every_withdrawable_open);
        ruleView = findViewById(R.id.iv_dialog_every_withdrawable_rule);
        if(rewardType == 0){
            //领取
            if(bonusInfo != null){
                // A currency type of 1 shows the gold count with a gold suffix, and any other type
                // shows the display amount with a yuan suffix; for example, a gold reward of 500
                // shows as "500" followed by the gold suffix.
                if(bonusInfo.getCurrencyType() == 1){
                    titleView.setContentText(""+bonusInfo.getRewardGold());
                    titleView.setSuffixText("金币");
                }else{
                    titleView.setContentText(""+bonusInfo.getShowRewardAmount());
                    titleView.setSuffixText("元");
                }
            }else{
                // With no bonus info, a fixed 888 gold is shown.
                titleView.setContentText("888");
                titleView.setSuffixText("金币");
            }
            titleBgView.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_title_re));
            openButton.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_btn_receive));
            ruleView.setVisibility(View.VISIBLE);
        }else{
            //提现
            titleView.setContentText("提现机会");
            titleView.setSuffixText("!");
            titleBgView.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_title_tv));
            openButton.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_btn_drawal));
            // INVISIBLE hides the rule text but keeps its layout space, so the other views stay in
            // place.
            ruleView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }
}
