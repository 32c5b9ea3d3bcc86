package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;

/**
 * Row of the bargain withdrawal records: user name and id, then the amount withdrawn.
 */
public class KanJiaRecordAdapter extends RVAdapter<KanJiaRewardRecordBean.RecordBean> {

    public KanJiaRecordAdapter() {
        super(R.layout.layout_item_kanjia_record);
    }

    @Override
    protected void convert(ViewHolder holder, KanJiaRewardRecordBean.RecordBean item, int position) {
        String userName = TextUtils.isEmpty(item.getNickName()) ? "游客" : item.getNickName();
        TextView tvName = holder.getView(R.id.tv_kanjia_record_name);
        TextView tvMoney = holder.getView(R.id.tv_kanjia_record_money);
        tvName.setText(userName + "(" + item.getUserId() + ")");
        tvMoney.setText("砍价提现" + WithdrawalTextUtils.formatFloatTrimZero(item.getWithdrawMoney()) + "元");
    }
}
