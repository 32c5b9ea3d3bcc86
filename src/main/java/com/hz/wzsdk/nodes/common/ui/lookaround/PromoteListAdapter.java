package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

/**
 * Rows of promoted products: icon, name and a "做任务" button. A tap on the row goes to the
 * item click listener set by the host.
 */
public class PromoteListAdapter extends RVAdapter<PromoteBean> {

    private final Activity activity;

    public PromoteListAdapter(Activity activity) {
        super(R.layout.item_nodes_promote_list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, PromoteBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_promote_icon);
        TextView nameView = holder.getView(R.id.tv_promote_name);
        nameView.setText(item.getFuncName());
        if (activity != null && !activity.isDestroyed()) {
            GlideUtils.with(activity, item.getFuncIcon(), iconView);
        }
    }
}
