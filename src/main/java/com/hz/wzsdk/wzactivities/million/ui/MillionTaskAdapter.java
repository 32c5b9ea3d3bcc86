package com.hz.wzsdk.wzactivities.million.ui;

import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

/**
 * Row of a jackpot task: title, gold, and its state (status 1 claimable, 2 done, else not done).
 */
public class MillionTaskAdapter extends RVAdapter<MillionTaskBean.MillionTaskItemBean> {

    public MillionTaskAdapter() {
        super(R.layout.layout_item_million_task);
    }

    @Override
    protected void convert(ViewHolder holder, MillionTaskBean.MillionTaskItemBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_million_task_item_title);
        TextView tvGold = holder.getView(R.id.tv_million_task_item_gold);
        TextView tvStatus = holder.getView(R.id.tv_million_task_item_status_receive);
        tvTitle.setText(item.getTitle());
        tvGold.setText("+" + item.getGold() + "金币");
        if (item.getStatus() == 2) {
            tvStatus.setText("已完成");
        } else if (item.getStatus() == 1) {
            tvStatus.setText("领取");
        } else {
            tvStatus.setText("未完成");
        }
        tvStatus.setVisibility(View.VISIBLE);
    }
}
