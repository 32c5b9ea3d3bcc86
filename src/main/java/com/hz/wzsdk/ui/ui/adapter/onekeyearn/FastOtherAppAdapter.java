package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

/**
 * Grid cells of the one-key other-sign popup: icon and name of each app to sign in to, the
 * checked one drawn selected.
 */
public class FastOtherAppAdapter extends RVAdapter<AppSignTaskListBean.AppSignTaskBean> {

    public FastOtherAppAdapter() {
        super(R.layout.item_fast_app);
    }

    @Override
    protected void convert(ViewHolder holder, AppSignTaskListBean.AppSignTaskBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView nameView = holder.getView(R.id.tv_name);
        GlideUtils.with(holder.itemView.getContext(), item.getIconPath(), iconView);
        nameView.setText(item.getAppName());
        holder.itemView.setSelected(item.isChecked());
    }
}
