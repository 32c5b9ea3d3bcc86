/*
 * Shows a centered bonus dialog. bindBonusInfo fills in the title, the reward amount, a spinning
 * light and the icon and button for the reward type, then sets a withdrawal hint text. The hint
 * needs both the bonus and a withdrawal config. The config comes from RewardNoticeDialog's cached
 * copy when one exists; otherwise the injected presenter fetches it, and onWithdrawalConfigResult
 * applies it. initView must run before bindBonusInfo, because binding writes to the views that
 * initView looks up.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.callback.assets.WithdrawalConfigCallback;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.reward.task.WithdrawConfigPresenter;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

public class BonusTimerDialog extends BonusBaseDialog implements WithdrawalConfigCallback {
    /**
     * Filled by injection, and used only when RewardNoticeDialog has no cached withdrawal config.
     */
    @Inject
    private WithdrawConfigPresenter presenter;

    private ImageView lightView;
    private TextView titleView;
    private TextView rewardValueView;
    private ImageView iconTypeView;

    private TextView rewardHintView;//提现提示文案

    private TextView rewardButton2;

    private BonusInfoBean bonusInfo;//当前领取的任务

    /**
     * The type that drives the switch in bindBonusInfo; it can differ from the type passed in when
     * that type is 5.
     */
    private int rewardType;

    /**
     * Stays null until the cache or the callback supplies it, and updateRewardHint does nothing
     * while it is null.
     */
    private WithdrawalConfigBean withdrawalConfig;//提现配置接口数据

    public BonusTimerDialog(Activity activity) {
        super(activity, true);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_timer_reward_dialog;
    }

    @Override
    public void setButtonText(String value) {
        // Writes to the inner text view rather than to the inherited rewardButton container, so
        // the container's layout and click handling stay as they are.
        rewardButton2.setText(value);
    }

    @Override
    protected void initView() {
        lightView = findViewById(R.id.iv_light);
        titleView = findViewById(R.id.tv_title);
        rewardValueView = findViewById(R.id.tv_reward_value);
        rewardHintView = findViewById(R.id.tv_reward_hint);
        iconTypeView = findViewById(R.id.tv_icon_type);
        // rewardButton is an inherited field that holds the clickable container, while
        // rewardButton2 is the text inside it.
        rewardButton = findViewById(R.id.rl_button);
        rewardButton2 = findViewById(R.id.tv_btn_reward);
    }

    @Override
    public void bindBonusInfo(BonusInfoBean bonus, int bonusType, String titleForDialog) {
        super.bindBonusInfo(bonus, bonusType, titleForDialog);
        this.bonusInfo = bonus;
        this.rewardType = bonusType;
        //当5的时候，取前置条件类型；
        if (this.rewardType == 5 && bonusInfo != null) {
            this.rewardType = bonusInfo.getPreCondType();
        }

        // With no bonus, no view is filled, no task is counted and no config is requested.
        if (bonusInfo == null) {
            return;
        }
        DialogApi.getInstance().addMistakeTask(); //添加达成任务次数
        String cashValue = "";
        // Currency type 2 shows the reward amount followed by the yuan string, and every other
        // type shows the gold value followed by the gold string.
        if (bonusInfo.getCurrencyType() == 2) {//红包
            cashValue = bonusInfo.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan);
        } else {
            cashValue = bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
        }
        // A null or empty reward title falls back to the app name.
        String title = TextUtils.isEmpty(bonusInfo.getRewardTitle()) ? AppUtils.getAppName() : bonusInfo.getRewardTitle();

        lightView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(activityRef.get(), R.anim.red_reward_light_anim);
        // A linear interpolator keeps the light turning at an even speed instead of easing in and
        // out.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        lightView.startAnimation(rotateAnimation);

        titleView.setText(title);
        rewardValueView.setText(cashValue);

        // Types not listed keep the layout's default icon and button text, and type 3 changes only
        // the icon.
        switch (rewardType) {
            case 1://点击领取
                iconTypeView.setVisibility(View.GONE);
                rewardButton2.setText(ResUtils.getString(R.string.hzwz_text_get_now));
                // This cast assumes the button text sits in a RelativeLayout; centering it
                // horizontally fills the space left by the hidden icon.
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rewardButton2.getLayoutParams();
                layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rewardButton2.setLayoutParams(layoutParam);
                break;
            case 2://看视频
                rewardButton2.setText(ResUtils.getString(R.string.hzwz_text_get_now_by_video));
                iconTypeView.setImageResource(R.drawable.ic_timer_pocket_play);
                break;
            case 3://分享
                iconTypeView.setImageResource(R.drawable.ic_brown_reward_share);
                break;
        }



        withdrawalConfig = RewardNoticeDialog.getWithdrawalConfig();

        if (withdrawalConfig == null) {
            // The hint stays hidden until a config arrives through onWithdrawalConfigResult.
            rewardHintView.setVisibility(View.GONE);
            //请求提现配置接口
            presenter.fetchWithdrawConfig();
        } else {//不为null，说明已经请求过接口了，直接利用之前请求的数据，就不请求了
            updateRewardHint();
        }

    }

    @Override
    public void onWithdrawalConfigResult(WithdrawalConfigBean config) {
        // Stores the config so that updateRewardHint can pass the config on to
        // WithdrawalTextUtils.
        withdrawalConfig = config;
        updateRewardHint();
    }

    /**
     * 提现提示文案
     */
    private void updateRewardHint() {
        if (bonusInfo == null || withdrawalConfig == null) {
            Log.e("pgaipc666", "数据异常：用户信息 --->" + bonusInfo + " -提现列表--> " + withdrawalConfig);
            return;
        }
        // The tip is built from the raw gold and amount, not the display values shown above,
        // together with the config and the currency type; an empty tip hides the hint.
        String tip = WithdrawalTextUtils.buildTipFromGold(bonusInfo.getGold(), bonusInfo.getAmount(), withdrawalConfig, bonusInfo.getCurrencyType());
        if (TextUtils.isEmpty(tip)) {
            rewardHintView.setVisibility(View.GONE);
            return;
        }
        rewardHintView.setVisibility(View.VISIBLE);
        rewardHintView.setText(tip);
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        // The null check covers onError arriving before initView has looked up the light view.
        if(lightView != null){
            lightView.clearAnimation();
        }
    }
}
