package com.hz.wzsdk.core.adapter;

import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.R;

/**
 * 防骗提醒列表：每行一条提醒文字。
 */
public class FraudTipsAdapter extends RVAdapter<String> {

    public FraudTipsAdapter() {
        super(R.layout.layout_item_fraud_tips);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView contentView = holder.itemView.findViewById(R.id.tv_fraud_tips_content);
        contentView.setText(item);
    }
}
