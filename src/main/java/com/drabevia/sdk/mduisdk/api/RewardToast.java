/*
 * Shows a centered, long-duration toast built from the reward layout, filling its amount and unit
 * text when they are given.
 */
package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

/**
 * 展示奖励toast
 */
public class RewardToast extends Toast {
    private View rootView;
    private TextView rewardText;
    private TextView unitText;

    /**
     * The custom view is set only when LayoutInflater.from yields an inflater; createView itself
     * inflates with the application context.
     */
    public RewardToast(Context context){
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);

        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            this.rootView = createView(context);
            setView(rootView);
        }
    }

    private View createView(final Context context){
        View view = View.inflate(context.getApplicationContext(), R.layout.mdtec_ui_reward_toast, null);
        // Only the reward and unit text views are kept in fields, so they are the only parts
        // showReward can change.
        rewardText = view.findViewById(R.id.tv_reward);
        ImageView icon= view.findViewById(R.id.iv_coin);
        TextView bottomText = view.findViewById(R.id.tv_bottom);
        unitText = view.findViewById(R.id.tv_unit);
        TextView topText = view.findViewById(R.id.tv_top);
        return view;
    }

    /**
     * A null view or null text leaves that view's visibility and text as they were, so
     * showReward("10", null) changes the amount and leaves the unit as is.
     */
    private void setTextIfPresent(TextView textView, String text) {
        if (textView != null && text!=null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Every call reuses the same view, so a value set by an earlier call remains when a later call
     * passes null for it.
     */
    public void showReward(String reward, String unit) {
        setTextIfPresent(rewardText, reward);
        setTextIfPresent(unitText, unit);
        show();
    }
}
