package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;

/**
 * Grid cells of the one-key-earn app popups: icon and name, the checked app drawn selected.
 */
public class FastAppAdapter extends RVAdapter<OneKeyApp> {

    public FastAppAdapter() {
        super(R.layout.item_fast_app);
    }

    @Override
    protected void convert(ViewHolder holder, OneKeyApp item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView nameView = holder.getView(R.id.tv_name);
        GlideUtils.with(holder.itemView.getContext(), item.getIconUrl(), iconView);
        nameView.setText(item.getAppName());
        holder.itemView.setSelected(item.isChecked());
    }
}
