package com.hz.wzsdk.ui.ui.adapter.exchange;

import android.app.Activity;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

/**
 * Rows of the latest gold exchanges: gold spent, amount got and time; ad rows come from
 * AdRVAdapter.
 */
public class GoldExchangeRecordAdapter extends AdRVAdapter<GoldExchangeRecordListBean.GoldExchangeRecordBean> {

    public GoldExchangeRecordAdapter(Activity activity) {
        super(activity, R.layout.item_wz_exchange_record);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, GoldExchangeRecordListBean.GoldExchangeRecordBean item, int position) {
        TextView tvGold = holder.getView(R.id.tv_gold);
        TextView tvAmount = holder.getView(R.id.tv_amount);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvGold.setText(String.valueOf(item.getGold()));
        tvAmount.setText(item.getAmount());
        tvTime.setText(item.getCreateTime());
    }
}
