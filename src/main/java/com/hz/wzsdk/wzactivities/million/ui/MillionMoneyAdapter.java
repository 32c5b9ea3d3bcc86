package com.hz.wzsdk.wzactivities.million.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.wzactivities.R;

/**
 * One digit cell of the jackpot amount.
 */
public class MillionMoneyAdapter extends CustomGradViewAdapter<String> {

    public MillionMoneyAdapter(Context context) {
        super(context, R.layout.layout_item_million_money);
    }

    @Override
    protected void bindView(View v, String digit, int position) {
        TextView tvDigit = v.findViewById(R.id.tv_million_money_item);
        tvDigit.setText(digit);
    }
}
