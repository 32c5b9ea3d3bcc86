package com.hz.wzsdk.labor.obrevel.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

/**
 * Rows of the Obrevel task list: app icon, name, subtitle and reward.
 */
public class ObreVelAdapter extends RVAdapter<ObreVelBean> {

    private final Activity activity;

    public ObreVelAdapter(Activity activity) {
        super(R.layout.layout_item_obrevel_task);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ObreVelBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_obrevel_icon);
        TextView nameView = holder.getView(R.id.tv_obrevel_name);
        TextView descView = holder.getView(R.id.tv_obrevel_desc);
        TextView rewardView = holder.getView(R.id.tv_obrevel_reward);

        if (activity != null && !activity.isDestroyed()) {
            GlideUtils.with(activity, item.getApp_logo(), iconView, activity.getResources().getDimensionPixelOffset(R.dimen.dp_9));
        }
        nameView.setText(item.getApp_name());
        descView.setText(item.getSubtitle());
        rewardView.setText(item.getReward());
    }
}
