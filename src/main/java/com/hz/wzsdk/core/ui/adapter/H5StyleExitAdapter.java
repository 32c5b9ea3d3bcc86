package com.hz.wzsdk.core.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;

/**
 * One function entry of the exit dialog grid: its icon above its title.
 */
public class H5StyleExitAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {

    public H5StyleExitAdapter() {
        super(R.layout.layout_item_h5_style_exit);
    }

    @Override
    protected void convert(ViewHolder holder, FuncInletListBean.FuncInletBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_h5_exit_icon);
        TextView titleView = holder.getView(R.id.tv_h5_exit_title);
        titleView.setText(item.getTitle());
        GlideUtils.with(holder.itemView.getContext(), item.getIconPath(), iconView);
    }
}
