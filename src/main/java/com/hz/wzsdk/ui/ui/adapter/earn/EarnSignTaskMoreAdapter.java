package com.hz.wzsdk.ui.ui.adapter.earn;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

/**
 * The other apps to sign in to: icon, name, description and the operate button (tv_operate).
 */
public class EarnSignTaskMoreAdapter extends RVAdapter<AppSignTaskListBean.AppSignTaskBean> {

    public EarnSignTaskMoreAdapter() {
        super(R.layout.item_earn_sign_task);
    }

    @Override
    protected void convert(ViewHolder holder, AppSignTaskListBean.AppSignTaskBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView descView = holder.getView(R.id.tv_desc);
        GlideUtils.with(holder.itemView.getContext(), item.getIconPath(), iconView);
        nameView.setText(item.getAppName());
        descView.setText(item.getDesc());
    }
}
