package com.hz.wzsdk.labor.ywearn.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

/**
 * Rows of the experience-earn task list: icon, name, description and reward, like the header card
 * of the task in progress.
 */
public class YwTaskAdapter extends RVAdapter<YwEarnBean> {

    private final Activity activity;

    public YwTaskAdapter(Activity activity) {
        super(R.layout.layout_item_yw_task);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, YwEarnBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_task_icon);
        TextView nameView = holder.getView(R.id.tv_task_name);
        TextView descView = holder.getView(R.id.tv_task_desc);
        MultipleTextView rewardsView = holder.getView(R.id.tv_rewards);

        if (activity != null && !activity.isDestroyed()) {
            GlideUtils.with(activity, item.getAppIcon(), iconView, activity.getResources().getDimensionPixelOffset(R.dimen.dp_9));
        }
        nameView.setText(item.getAdName());
        descView.setText(item.getTaskDescription());
        // Whole amounts drop their ".00" suffix, as in the header card.
        String rewards = item.getUserCurrency();
        if (!TextUtils.isEmpty(rewards) && rewards.endsWith(".00")) {
            rewards = rewards.substring(0, rewards.length() - 3);
        }
        rewardsView.setContentText(rewards);
        rewardsView.setSuffixText(item.getCurrencyName());
    }
}
