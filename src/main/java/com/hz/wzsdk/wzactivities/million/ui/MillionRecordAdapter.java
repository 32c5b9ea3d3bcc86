package com.hz.wzsdk.wzactivities.million.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;

/**
 * Row of the jackpot reward records: user name and id, then the gold won.
 */
public class MillionRecordAdapter extends RVAdapter<MillionRewardBean.RecordBean> {

    public MillionRecordAdapter() {
        super(R.layout.layout_item_million_record);
    }

    @Override
    protected void convert(ViewHolder holder, MillionRewardBean.RecordBean item, int position) {
        String userName = TextUtils.isEmpty(item.getNickName()) ? "游客" : item.getNickName();
        TextView tvName = holder.getView(R.id.tv_million_record_name);
        TextView tvGold = holder.getView(R.id.tv_million_record_gold);
        tvName.setText(userName + "(" + item.getUserId() + ")");
        tvGold.setText("瓜分奖池" + item.getGold() + "金币");
    }
}
