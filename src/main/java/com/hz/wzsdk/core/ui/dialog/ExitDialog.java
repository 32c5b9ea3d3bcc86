/*
 * Builds the exit confirmation from one ExitTipBean, showing today's earnings, balances and
 * unfinished task counts, with two buttons: exit and keep earning. All the work happens in
 * initView. It binds the views, attaches the two click handlers, writes the texts and records a
 * show statistic. Each button records its own statistic through DelayPutStatHelper, calls the
 * matching OnExitCallback method if one is set, and then dismisses the dialog. The callback is set
 * with setExitCallback, which returns the dialog so calls can be chained.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.dialog.ExitTipBean;
import com.hz.wzsdk.core.utils.AmountFormatUtils;

/**
 * 退出弹窗
 */

public class ExitDialog extends AdDialog {

    private TextView amountView;//今日获得金额
    private TextView goldView;//今日获得金币数
    private MultipleTextView withdrawalView;//今日余额
    private MultipleTextView signAmountView;//签到红包
    private MultipleTextView noviceAmountView;//新人任务
    private MultipleTextView dailyTaskView;//每日任务
    private MultipleTextView achieveTaskView;//成就任务
    private MultipleTextView surplusAmountView;//可提现余额
    private MultipleTextView surplusGoldView;//可提现金币数
    private TextView exitView;//退出
    private TextView goEarnView;//继续赚钱
    private ExitTipBean exitTipBean;
    private OnExitCallback exitCallback;

    /**
     * The bean is read only later, in initView, so it must not be null by then.
     */
    public ExitDialog(Activity context, ExitTipBean exitTipBean) {
        super(context);
        this.exitTipBean = exitTipBean;

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exit_dialog;
    }

    public ExitDialog setExitCallback(OnExitCallback exitCallback) {
        this.exitCallback = exitCallback;
        return this;
    }

    @Override
    protected void initView() {
        amountView = findViewById(R.id.tv_amount);
        goldView = findViewById(R.id.tv_gold);
        withdrawalView = findViewById(R.id.mtv_withdrawal_amount);
        signAmountView = findViewById(R.id.mtv_sign_amount);
        noviceAmountView = findViewById(R.id.mtv_novice_amount);
        dailyTaskView = findViewById(R.id.mtv_daily_task);
        achieveTaskView = findViewById(R.id.mtv_achive_task);
        surplusAmountView = findViewById(R.id.mtv_surplus_amount);
        surplusGoldView = findViewById(R.id.mtv_surplus_gold);
        exitView = findViewById(R.id.tv_exit);
        goEarnView = findViewById(R.id.tv_go_earn);

        // The click statistic is recorded before the callback and the dismiss, so it is counted
        // whatever the callback does.
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayPutStatHelper.getInstance()
                        .addNumExtend(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_CLICK.key, "");
                if (exitCallback != null) {
                    exitCallback.exit();
                }
                dismiss();
            }
        });
        // Keep earning is reported as the page-close event and maps to OnExitCallback.cancel.
        goEarnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayPutStatHelper.getInstance()
                        .addNumExtend(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_CLOSE.key, "");
                if (exitCallback != null) {
                    exitCallback.cancel();
                }
                dismiss();
            }
        });
        //加上单位
        amountView.setText(exitTipBean.getTodayGetAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        goldView.setText(exitTipBean.getTodayGetGold() + ResUtils.getString(R.string.hzwz_text_gold));
        //今日余额
        if (TextUtils.isEmpty(exitTipBean.getTodayWithdrawBalanceAmount())) {
            withdrawalView.setVisibility(View.GONE);
        } else {
            withdrawalView.setVisibility(View.VISIBLE);
            withdrawalView.setContentText(exitTipBean.getTodayWithdrawBalanceAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        }
        //签到红包
        if (TextUtils.isEmpty(exitTipBean.getSignConfigAmount())) {
            signAmountView.setVisibility(View.GONE);
        } else {
            signAmountView.setVisibility(View.VISIBLE);
            signAmountView.setContentText(exitTipBean.getSignConfigAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        }
        //新人任务
        if (TextUtils.isEmpty(exitTipBean.getNewerNoCompleteTaskNum())) {
            noviceAmountView.setVisibility(View.GONE);
        } else {
            noviceAmountView.setVisibility(View.VISIBLE);
            noviceAmountView.setContentText(exitTipBean.getNewerNoCompleteTaskNum() + ResUtils.getString(R.string.hzwz_text_an));
        }
        //每日任务
        if (TextUtils.isEmpty(exitTipBean.getEverydayTaskNoCompleteNum())) {
            dailyTaskView.setVisibility(View.GONE);
        } else {
            dailyTaskView.setVisibility(View.VISIBLE);
            dailyTaskView.setContentText(exitTipBean.getEverydayTaskNoCompleteNum() + ResUtils.getString(R.string.hzwz_text_an));
        }
        //成就任务
        if (TextUtils.isEmpty(exitTipBean.getAchieveTaskNoCompleteNum())) {
            achieveTaskView.setVisibility(View.GONE);
        } else {
            achieveTaskView.setVisibility(View.VISIBLE);
            achieveTaskView.setContentText(exitTipBean.getAchieveTaskNoCompleteNum() + ResUtils.getString(R.string.hzwz_text_an));
        }
        //可提现余额
        if (TextUtils.isEmpty(exitTipBean.getAvailableAmount())) {
            surplusAmountView.setVisibility(View.GONE);
        } else {
            surplusAmountView.setVisibility(View.VISIBLE);
            // Only the withdrawable amount goes through AmountFormatUtils before its unit is
            // appended; every other value is shown exactly as the bean holds it.
            surplusAmountView.setContentText(AmountFormatUtils.formatAmount(exitTipBean.getAvailableAmount()) + ResUtils.getString(R.string.hzwz_text_yuan));
        }
        //可提现金币
        if (TextUtils.isEmpty(exitTipBean.getAvailableGold())) {
            surplusGoldView.setVisibility(View.GONE);
        } else {
            surplusGoldView.setVisibility(View.VISIBLE);
            surplusGoldView.setContentText(exitTipBean.getAvailableGold() + ResUtils.getString(R.string.hzwz_text_gold));
        }
        // The show statistic is recorded each time initView runs, after all the rows are filled.
        DelayPutStatHelper.getInstance().addNumExtend(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_SHOW.key, "");

    }

    /**
     * Left empty because all binding and filling is done in initView.
     */
    @Override
    protected void initData() {


    }


    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    /**
     * This dialog returns true for both isFullWidth and isAnimationEnabled; the other two dialogs
     * here return false for both.
     */
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    /**
     * exit is called for the exit button and cancel for the keep-earning button, each just before
     * the dialog dismisses.
     */
    public interface OnExitCallback {
        void exit();

        void cancel();
    }

}
