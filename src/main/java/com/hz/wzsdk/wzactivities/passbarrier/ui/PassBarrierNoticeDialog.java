/*
 * Shows the coins earned after a pass-barrier stage, with a continue button that stays locked by a
 * countdown until an ad interval has passed. initView fills in the gold text and starts the
 * countdown. The timer field also serves as the lock, because continue clicks are ignored while it
 * is non-null. Every dismissal cancels the timer and then asks DialogApi to show the activity
 * chapter dialog. The listener gets onContinue or onDismiss depending on which button closed the
 * dialog.
 */
package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 闯关通知弹框
 */

public class PassBarrierNoticeDialog extends AdDialog {

    private PassBarrierListener listener11;

    private TextView goldText;

    private TextView continueButton;

    private int goldCount;

    private RxTimerUtils timer;

    /**
     * 构造器
     */
    public PassBarrierNoticeDialog(Activity context,int goldCount,PassBarrierListener listener) {
        super(context, 3000L);
        setGravityAndRatio(Gravity.CENTER, 0.85f);
        this.goldCount=goldCount;
        this.listener11=listener;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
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
    protected int getLayoutId() {
        return R.layout.dialog_pass_barrier_notice_layout;
    }

    @Override
    protected void initView() {
        goldText=findViewById(R.id.tv_pass_barrier_dialog_gold);
        continueButton=findViewById(R.id.tv_pass_barrier_dialog_btn);

        goldText.setText("+"+goldCount);
        startDialogCountdown();
    }

    @Override
    protected void initListeners() {
        continueButton.setOnClickListener(this::onContinueClick);

        closeLayout.setOnClickListener(this::onCloseClick);
    }

    /**
     * 继续闯关点击
     * @param view
     */
    private void onContinueClick(View view){
        if(ClickUtils.isFastDoubleClick(view)) return;

        // While a countdown is running the click does nothing, so the player cannot continue
        // before the interval ends.
        if(timer!=null) return;

        // dismiss runs before onContinue, so the follow-up dialog request inside dismiss is made
        // before the listener acts.
        dismiss();
        if(listener11!=null){
            listener11. onContinue();
        }
    }

    /**
     * 开启再闯倒计时
     */
    private void startDialogCountdown() {


        // remaining = now − stored base − QuickManager interval. For example, with a 30000 ms
        // interval and a base 10000 ms ago, valueTime is −20000, so a 20000 ms countdown starts.
        // If no time is stored, the base defaults to 0, valueTime is large and positive, and no
        // timer starts.
        long baseTime=SPUtils.get(ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video(),0l);
        long valueTime= System.currentTimeMillis()-baseTime- QuickManager.INSTANCE.getIntervalTime();
        if(valueTime<0) {
            long times = Math.abs(valueTime);
            // Any earlier timer is cancelled before the new one replaces it, so two countdowns
            // never update the button at once.
            if(timer != null){
                timer.cancel();
                timer = null;
            }
            timer = RxTimerUtils.get();
            timer.countdown(times, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long countTime) {
                    // Integer division shows whole seconds, so 19500 ms remaining is shown as 19s.
                    continueButton.setText(countTime / 1000 + "s 再闯");
                }
                @Override
                public void onComplete() {
                    // Clearing timer here is what unlocks onContinueClick once the countdown ends.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    continueButton.setText("继续闯关");
                }
            });
        }

    }

    @Override
    public void dismiss() {
        // Stopping the timer first keeps its callbacks from changing the button of a dismissed
        // dialog.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * 关闭点击
     * @param view
     */
    private void onCloseClick(View view){
        if(ClickUtils.isFastDoubleClick(view)) return;
        if(timer!=null&&(timer!=null)) {
            timer.cancel();
            timer=null;
        }
        // Unlike continue, close works during a countdown, and the listener then gets onDismiss
        // instead of onContinue.
        dismiss();
        if(listener11!=null){
            listener11.onDismiss();
        }
    }

    /**
     * Each button press sends one of these calls: onContinue from the continue button, onDismiss
     * from the close button.
     */
    public interface PassBarrierListener{
        public void onContinue();
        public void onDismiss();
    }
}
