package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;

/**
 * Row of the lucky-card reward records: user name and id, then the amount won.
 */
public class CollectLuckRewardAdapter extends RVAdapter<CollectLuckStateBean.RecordBean> {

    public CollectLuckRewardAdapter() {
        super(R.layout.layout_item_collect_luck_reward);
    }

    @Override
    protected void convert(ViewHolder holder, CollectLuckStateBean.RecordBean item, int position) {
        String userName = TextUtils.isEmpty(item.getNickName()) ? "游客" : item.getNickName();
        TextView tvName = holder.getView(R.id.tv_collect_luck_reward_name);
        TextView tvMoney = holder.getView(R.id.tv_collect_luck_reward_money);
        tvName.setText(userName + "(" + item.getUserId() + ")");
        tvMoney.setText("集福卡获得" + WithdrawalTextUtils.formatFloatTrimZero(item.getReward()) + "元");
    }
}
