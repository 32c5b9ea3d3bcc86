package com.hz.wzsdk.ui.ui.adapter.earn;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.ui.R;

/**
 * Sign-in condition rows (tasks to finish before the day's sign-in reward): icon, title,
 * description with progress and the operate button (tv_operate), selected while the reward can
 * be claimed (status 2).
 */
public class EarnSignTaskAdapter extends RVAdapter<SignListBean.SignCond> {

    public EarnSignTaskAdapter() {
        super(R.layout.item_earn_sign_task);
    }

    @Override
    protected void convert(ViewHolder holder, SignListBean.SignCond item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView titleView = holder.getView(R.id.tv_name);
        TextView descView = holder.getView(R.id.tv_desc);
        TextView operateView = holder.getView(R.id.tv_operate);

        GlideUtils.with(holder.itemView.getContext(), item.getIconPath(), iconView);
        titleView.setText(item.getTitle());
        String desc = item.getDesc() == null ? "" : item.getDesc();
        if (item.getTotalNumNew() > 0) {
            desc += " (" + item.getFinishNumNew() + "/" + item.getTotalNumNew() + ")";
        }
        descView.setText(desc);
        operateView.setSelected(item.getStatus() == 2);
        switch (item.getStatus()) {
            case 2:
                operateView.setText("领取奖励");
                break;
            case 3:
                operateView.setText("已完成");
                break;
            default:
                operateView.setText("去完成");
                break;
        }
    }
}
