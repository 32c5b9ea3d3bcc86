/*
 * Shows a single in-progress task as a card with its icon, name, description and reward, and it
 * has a continue button that reopens the task page. The fragment calls setData to fill the card
 * from a task bean or to hide it with null. The click handler reads the last bean given, so after
 * a null nothing opens.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

public class YwEarnHeadView extends LinearLayout {
    private ImageView taskIconView;
    private TextView taskNameView;
    private TextView taskDescView;
    private TextView continueEarnView;
    private MultipleTextView rewardsView;
    private RelativeLayout goingLayout;
    private RelativeLayout goingMainLayout;

    /**
     * Holds the last non-null bean passed to setData, and it is cleared by setData(null). Only the
     * continue click reads it.
     */
    private YwEarnBean currentBean;

    public YwEarnHeadView(Context context) {
        this(context, null);
    }

    public YwEarnHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so this LinearLayout is the parent of the card.
        LayoutInflater.from(context).inflate(R.layout.layout_yw_list_header, this);
        initViews();
    }

    private void initViews() {
        taskIconView = findViewById(R.id.iv_task_icon);
        taskNameView = findViewById(R.id.tv_task_name);
        taskDescView = findViewById(R.id.tv_task_desc);
        continueEarnView = findViewById(R.id.tv_continue_earn);
        rewardsView = findViewById(R.id.tv_rewards);
        goingLayout = findViewById(R.id.rl_going);
        goingMainLayout = findViewById(R.id.rl_going_main);
        continueEarnView.setOnClickListener(this::onContinueClick);
    }

    /**
     * Does nothing while no task is set. Otherwise it opens the same page a list row opens.
     */
    private void onContinueClick(View v) {
        if (currentBean != null) {
            YwSDK_WebActivity.open(getContext(), String.valueOf(currentBean.getTaskId()), currentBean.getDetailType());
        }
    }

    public void setData(YwEarnBean bean) {
        if (bean != null) {
            currentBean = bean;
            goingMainLayout.setVisibility(View.VISIBLE);
            GlideUtils.with(getContext(), bean.getAppIcon(), taskIconView, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_9));
            taskNameView.setText(bean.getAdName());
            taskDescView.setText(bean.getTaskDescription());
            String rewards = bean.getUserCurrency();
            // Removes a trailing ".00", so "12.00" becomes "12", while "12.50" and empty or null
            // values are left unchanged.
            if(!TextUtils.isEmpty(rewards)&&rewards.endsWith(".00")){
                rewards= rewards.substring(0,rewards.length()-3);
            }
            rewardsView.setContentText(rewards);
            rewardsView.setSuffixText(bean.getCurrencyName());
        } else {
            currentBean = null;
            goingMainLayout.setVisibility(View.GONE);
        }
    }
}
