package com.hz.wzsdk.nodes.common.ui.my.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.R;

/**
 * The quick-entry strip of the "my" page: each item shows a function's icon and title. Items have
 * a fixed width, which the strip's spacing decoration relies on.
 */
public class MyQuickTopAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {

    public MyQuickTopAdapter() {
        super(R.layout.item_nodes_my_quick_top);
    }

    @Override
    protected void convert(ViewHolder holder, FuncInletListBean.FuncInletBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_quick_top_icon);
        TextView titleView = holder.getView(R.id.tv_quick_top_title);
        titleView.setText(item.getTitle());
        GlideUtils.with(holder.itemView.getContext(), item.getIconPath(), iconView);
    }
}
