package com.hz.wzsdk.wzactivities.look.ui;

import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;

/**
 * Row of the day's looks: which look, its reward in yuan, and whether it was rewarded.
 */
public class LookRewardAdapter extends RVAdapter<LookRewardListBean.RewardBean> {

    public LookRewardAdapter() {
        super(R.layout.layout_item_look_reward);
    }

    @Override
    protected void convert(ViewHolder holder, LookRewardListBean.RewardBean item, int position) {
        TextView tvReward = holder.getView(R.id.tv_look_reward);
        tvReward.setText("第" + (position + 1) + "次 +" + item.getReward() + "元 " + (item.getStatus() == 1 ? "已领取" : "待领取"));
    }
}
