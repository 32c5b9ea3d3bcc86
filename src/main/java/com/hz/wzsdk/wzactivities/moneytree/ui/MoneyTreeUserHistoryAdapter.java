package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;

/**
 * Row of the user's own money-tree history: what was done, when, and the reward.
 */
public class MoneyTreeUserHistoryAdapter extends RVAdapter<MoneyTreeDetailBean.HistoryBean> {

    public MoneyTreeUserHistoryAdapter() {
        super(R.layout.layout_item_money_tree_user_history);
    }

    @Override
    protected void convert(ViewHolder holder, MoneyTreeDetailBean.HistoryBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_money_tree_history_title);
        TextView tvTime = holder.getView(R.id.tv_money_tree_history_time);
        TextView tvReward = holder.getView(R.id.tv_money_tree_history_reward);
        tvTitle.setText(item.getTitle());
        tvTime.setText(item.getCreateTime());
        tvReward.setText("+" + item.getReward() + "元");
    }
}
