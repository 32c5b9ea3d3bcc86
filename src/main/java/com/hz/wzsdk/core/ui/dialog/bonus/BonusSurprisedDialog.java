/*
 * Surprised-style reward popup with a title. After the base bindContent has looked up the views
 * and wired the clicks, this override sets the title, reward value and description, toggles the
 * rotating light and chooses the icon from styleIndex. It clears the light animation only when an
 * error is reported, not on dismiss.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class BonusSurprisedDialog extends BonusBaseDialog {

    private TextView titleView;
    private TextView descView;
    private TextView rewardValueView;
    private TextView btnRewardView;
    private ImageView lightView;
    private ImageView iconTypeView;

    
    /**
     * Built through the base constructor that leaves the scene config alone, then positioned
     * centrally with 0.9f.
     */
    public BonusSurprisedDialog(Activity activity) {
        super(activity);
        setWindowParams(Gravity.CENTER, 0.9f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_red_reward_surprised_dailog;
    }

    @Override
    public void setButtonText(String text) {
        // Valid only after initView has run via bindContent or bindBonusInfo; before that,
        // btnRewardView is null.
        btnRewardView.setText(text);
    }

    @Override
    public void bindContent(String title, String rewardValue, String des, int styleIndex, boolean isEffectiveTime) {
        // Has to run first, because initView inside it assigns titleView and the other views.
        super.bindContent(title, rewardValue, des, styleIndex, isEffectiveTime);

        // The light keeps an even spin from the linear interpolator while the time is effective,
        // and is removed from layout otherwise.
        if (isEffectiveTime) {
            lightView.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(activityRef.get(), R.anim.red_reward_light_anim);
            // 匀速旋转
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            operatingAnim.setInterpolator(linearInterpolator);
            lightView.startAnimation(operatingAnim);
        } else {
            lightView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        rewardValueView.setText(rewardValue);
        descView.setText(des);

        // Style 1 drops the icon and centres the button text, relying on a RelativeLayout parent
        // for the cast. Style 2 uses the video icon, style 3 the share icon, and other styles keep
        // what the layout shows.
        switch (styleIndex) {
            case 1:
                iconTypeView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnRewardView.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                btnRewardView.setLayoutParams(lp);
                break;
            case 2:
                iconTypeView.setImageResource(R.drawable.ic_brown_reward_video);
                break;
            case 3:
                iconTypeView.setImageResource(R.drawable.ic_brown_reward_share);
                break;
        }
    }

    @Override
    protected void initView() {
        // Invoked from the base bind methods. rl_button receives the taps, and tv_btn_reward is
        // what setButtonText updates.
        lightView = findViewById(R.id.iv_light);
        titleView = findViewById(R.id.tv_title);
        rewardValueView = findViewById(R.id.tv_reward_value);

        descView = findViewById(R.id.tv_des);
        iconTypeView = findViewById(R.id.tv_icon_type);
        rewardButton = findViewById(R.id.rl_button);
        btnRewardView = findViewById(R.id.tv_btn_reward);
    }

    @Override
    public void onError(String error) {
        // After the base error handling, stops the light rotation. The null check covers an error
        // raised before any bind.
        super.onError(error);
        if (lightView != null) {
            lightView.clearAnimation();
        }
    }

    @Override
    protected void initData() {

    }
}
