package com.hz.wzsdk.nodes.common.ui.lastplay.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

/**
 * Grid cells of the recently played list: icon and name, the app's for an app (productType "0"),
 * else the function's.
 */
public class PlayAdapter extends RVAdapter<PlayListBean.ListBean> {

    public PlayAdapter() {
        super(R.layout.layout_item_last_play);
    }

    @Override
    protected void convert(ViewHolder holder, PlayListBean.ListBean item, int position) {
        ImageView iconView = holder.itemView.findViewById(R.id.iv_last_play_icon);
        TextView nameView = holder.itemView.findViewById(R.id.tv_last_play_name);
        boolean isApp = "0".equals(item.getProductType());
        nameView.setText(isApp ? item.getAppName() : item.getFuncName());
        GlideUtils.with(holder.itemView.getContext(), isApp ? item.getAppIcon() : item.getFuncIcon(), iconView);
    }
}
