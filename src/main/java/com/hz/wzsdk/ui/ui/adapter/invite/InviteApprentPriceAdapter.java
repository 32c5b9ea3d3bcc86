package com.hz.wzsdk.ui.ui.adapter.invite;

import android.app.Activity;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

/**
 * Rows of the invite rewards: the invited friend, the reward and its time; ad rows come from
 * AdRVAdapter.
 */
public class InviteApprentPriceAdapter extends AdRVAdapter<InviteRecordPriceListBean.InviteRewardRecordBean> {

    public InviteApprentPriceAdapter(Activity activity) {
        super(activity, R.layout.item_wz_invite_reward);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteRecordPriceListBean.InviteRewardRecordBean item, int position) {
        TextView tvNickName = holder.getView(R.id.tv_nick_name);
        TextView tvReward = holder.getView(R.id.tv_reward);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvNickName.setText(item.getNickName());
        tvReward.setText(item.getReward());
        tvTime.setText(item.getCreateTime());
    }
}
