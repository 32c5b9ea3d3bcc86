package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;

/**
 * Rows of the one-key task-earn popup: app icon, name and reward, the checked app drawn selected.
 */
public class FastTaskAdapter extends RVAdapter<OneKeyApp> {

    public FastTaskAdapter() {
        super(R.layout.item_fast_task);
    }

    @Override
    protected void convert(ViewHolder holder, OneKeyApp item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView rewardView = holder.getView(R.id.tv_reward);
        GlideUtils.with(holder.itemView.getContext(), item.getIconUrl(), iconView);
        nameView.setText(item.getAppName());
        rewardView.setText(item.getRewardDesc());
        holder.itemView.setSelected(item.isChecked());
    }
}
