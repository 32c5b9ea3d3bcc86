/*
 * Reward bubble view that inflates its layout into itself and lets callers set the amount text and
 * the unit text on the two TextViews found there. Every constructor runs initView, so both setters
 * can rely on those views having been looked up.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/**
 * 弹出激励气泡view
 */
public class ToastRewardView extends RelativeLayout {

    private TextView rewardView; // 展示金额元素
    private TextView unitView; // 单位展示元素

    public ToastRewardView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        int layoutRes = R.layout.mdtec_ui_reward_toast2;
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself.
        View view = LayoutInflater.from(context).inflate(layoutRes, this, true);
        rewardView = view.findViewById(R.id.tv_reward);
        unitView = view.findViewById(R.id.tv_unit);
        FrameLayout bannerContainer = view.findViewById(R.id.banner_container);
        RelativeLayout rl_native_ad = view.findViewById(R.id.rl_native_ad);
    }

    public void setRewardText(String rewardAmount) {
        rewardView.setText(rewardAmount);
    }

    public void setUnitText(String unit) {
        unitView.setText(unit);
    }

    public ToastRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToastRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
