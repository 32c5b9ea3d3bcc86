package com.hz.wzsdk.nodes.common.ui.search.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

/**
 * Search result rows: icon and name of each product or function found.
 */
public class NodesSearchAdapter extends RVAdapter<NodesSearchBean.ListBean> {

    public NodesSearchAdapter() {
        super(R.layout.item_nodes_promote_list);
    }

    @Override
    protected void convert(ViewHolder holder, NodesSearchBean.ListBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_promote_icon);
        TextView nameView = holder.getView(R.id.tv_promote_name);
        TextView goView = holder.getView(R.id.tv_promote_do_task);
        nameView.setText(item.getFuncName());
        goView.setText("去看看");
        GlideUtils.with(holder.itemView.getContext(), item.getFuncIcon(), iconView);
    }
}
