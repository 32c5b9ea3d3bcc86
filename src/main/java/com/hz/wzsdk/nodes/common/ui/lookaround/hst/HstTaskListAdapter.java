/*
 * Adapter that binds each HstTaskBean to a task row showing its name, icon, sent total, display
 * count, reward amount and remaining count. Rows come from RVAdapter's data list, and row clicks
 * go to whichever listener is registered, here PromoteTaskListFragment.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskBean;

public class HstTaskListAdapter extends RVAdapter<HstTaskBean> {
    public HstTaskListAdapter() {
        super(R.layout.layout_hst_task_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, HstTaskBean item, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView appName = holder.itemView.findViewById(R.id.tv_app_name);
        MultipleTextView hasSend = holder.itemView.findViewById(R.id.tv_already_send);
        MultipleTextView earnPeople = holder.itemView.findViewById(R.id.tv_earn_people);
        MultipleTextView reward = holder.itemView.findViewById(R.id.tv_reward);
        MultipleTextView leftNum = holder.itemView.findViewById(R.id.tv_left_num);
        View line = holder.itemView.findViewById(R.id.line);

        appName.setText(item.getTaskName());
        // The icon loads through GlideUtils with a 10dp value converted to pixels for the current
        // screen density.
        GlideUtils.with(mContext, item.getTaskIcon(), imageView, DensityUtils2.dp2px(mContext, 10.0f));
        hasSend.setContentText(item.getTotalReward());
        earnPeople.setContentText(String.valueOf(item.getShowNum()));
        // The reward is shown with a leading plus sign after formatFloatTrimZero formats the
        // amount.
        reward.setContentText("+" + WithdrawalTextUtils.formatFloatTrimZero(item.getRewardAmount()));
        // The remaining count goes in as suffix text, while the other fields set content text.
        leftNum.setSuffixText(item.getRemainNum());
        // Hides the divider only under the last row: with five items, position 4 gets GONE and
        // positions 0 to 3 keep it visible.
        line.setVisibility(position == mData.size()-1 ? View.GONE : View.VISIBLE);
    }
}
