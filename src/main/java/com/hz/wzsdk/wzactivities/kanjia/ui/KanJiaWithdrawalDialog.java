/*
 * Shows a dialog in one of three layouts chosen by the constructor's type, with a cut button and a
 * WeChat button that report to a listener. initView fills the title and amount texts and then
 * starts a cooldown read from shared preferences. While that cooldown's timer exists, the cut
 * button is ignored. Every dismiss stops the timer and then calls DialogApi.showActivityChap with
 * the stored activity.
 */
package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;

public class KanJiaWithdrawalDialog extends AdDialog {

    private KanJiaWithdrawalListener withdrawalListener;

    private TextView lineView;
    private RelativeLayout mainLayout;
    private MultipleTextView titleText;
    private MultipleTextView moneyText;
    private TextView wxButton;
    private TextView cutButton;
    /**
     * In initView, any value other than 1 or 2 falls to the third layout.
     */
    private int type;//1刚开始，2全部砍完，3砍价成功
    /**
     * Shown as a money figure for types 1 and 2, and as a progress percentage for every other
     * type.
     */
    private float amount; //金额
    private Activity activity;
    /**
     * Non-null exactly while a countdown runs. It is set in startDialogCountdown and cleared in
     * onComplete, dismiss and onWxClicked. onCutClicked uses it as its gate.
     */
    private RxTimerUtils timer;

    public KanJiaWithdrawalDialog(Activity mActivity, float myAmount, int mType, KanJiaWithdrawalListener mWithdrawalListener) {
        super(mActivity, 3000L);
        activity = mActivity;
        type = mType;
        amount = myAmount;
        withdrawalListener = mWithdrawalListener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.95f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_kanjia_withdrawal;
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

    @Override
    protected void initListeners() {
        cutButton.setOnClickListener(view -> onCutClicked(view));
        wxButton.setOnClickListener(view -> onWxClicked(view));
    }

    @Override
    public void dismiss() {
        // The timer is cancelled first, so its callbacks stop writing into cutButton once the
        // dialog is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
        // Runs on every dismissal, including those started by either button, and only after the
        // base dismissal.
        DialogApi.getInstance().showActivityChap(activity);
    }

    @Override
    protected void initView() {
        lineView = findViewById(R.id.tv_diaolog_kanjia_withdrawal_line);
        moneyText = findViewById(R.id.tv_diaolog_kanjia_withdrawal_money);
        mainLayout = findViewById(R.id.rl_diaolog_kanjia_withdrawal_main);
        titleText = findViewById(R.id.mtv_diaolog_kanjia_withdrawal_title);
        cutButton = findViewById(R.id.tv_diaolog_kanjia_withdrawal_cut);
        wxButton = findViewById(R.id.tv_diaolog_kanjia_withdrawal_wx);
        //1刚开始，2全部砍完，3砍价成功
        if (type == 1) {
            mainLayout.setBackgroundResource(R.drawable.icon_kanjia_dialog_before_bg);
            cutButton.setVisibility(View.VISIBLE);
            wxButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            titleText.setPrefixText(getContext().getResources().getString(R.string.hzwz_dialog_cut_down_text));
            titleText.setContentText("");
            titleText.setSuffixText("");

            moneyText.setPrefixText("+");
            moneyText.setContentText(WithdrawalTextUtils.formatFloatTrimZero(amount));
            moneyText.setSuffixText("元");
        } else if (type == 2) {
            mainLayout.setBackgroundResource(R.drawable.icon_kanjia_dialog_all_bg);
            cutButton.setVisibility(View.GONE);
            wxButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            titleText.setPrefixText("恭喜！");
            titleText.setContentText("100元");
            titleText.setSuffixText("已经全部砍下，现在 你可以提现全部金额了~");

            moneyText.setPrefixText("+");
            moneyText.setContentText(WithdrawalTextUtils.formatFloatTrimZero(amount));
            moneyText.setSuffixText("元");

        } else {
            mainLayout.setBackgroundResource(R.drawable.icon_kanjia_dialog_cutsuccess_bg);
            cutButton.setVisibility(View.VISIBLE);
            wxButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            titleText.setPrefixText("每砍一刀都可能获得提前提现资格~");
            titleText.setContentText("");
            titleText.setSuffixText("");

            moneyText.setPrefixText("进度+");
            moneyText.setContentText(WithdrawalTextUtils.formatFloat(amount) + "%");
            moneyText.setSuffixText("");
        }
        // Must run after cutButton is looked up, because the countdown callbacks write its text.
        startDialogCountdown();
    }

    private void onCutClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // ignore clicks while the countdown is still running
        if (timer != null) {
            return;
        }
        // The dialog is dismissed before the listener is told, so listener code runs after
        // DialogApi.showActivityChap.
        dismiss();

        if (withdrawalListener != null) {
            withdrawalListener.onCloseClicked();
        }
    }

    private void startDialogCountdown() {
        // Reads a millisecond timestamp stored under the key taken from the ad location config. A
        // missing entry yields 0, which makes value large and positive, so no countdown starts.
        long millis = (long) SPUtils.get(ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video(), 0L);
        // Value is negative while the interval since the stored time has not yet passed. For
        // example, stored 10,000 ms ago with a 30,000 ms interval gives value -20,000, so a 20,000
        // ms countdown runs.
        long value = System.currentTimeMillis() - millis - QuickManager.INSTANCE.getIntervalTime();

        if (value < 0) {
            //毫秒
            long time = Math.abs(value);
            // Any earlier timer is dropped, so at most one countdown drives the button.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = RxTimerUtils.get();
            timer.countdown(time, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long remainingMillis) {
                    // Integer division drops the fraction, so 20,999 ms remaining shows as 20
                    // seconds.
                    cutButton.setText(remainingMillis / 1000 + " 秒再砍");
                }

                @Override
                public void onComplete() {
                    // Clearing the field here reopens the cut button as soon as the countdown
                    // ends.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    cutButton.setText("继续砍");
                }
            });
        }
    }

    private void onWxClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Unlike the cut button, this button works during the countdown and stops it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dismiss();
        if (withdrawalListener != null) {
            // Passes the type given to the constructor, so the listener can tell which layout was
            // shown.
            withdrawalListener.onWxShare(type);
        }
    }

    public interface KanJiaWithdrawalListener {

        void onWxShare(int type);

        void onCloseClicked();
    }

}
