package com.hz.wzsdk.nodes.common.ui.daily;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.nodes.common.R;

/**
 * Daily task rows: icon, title, reward and description, and an operate button whose text follows
 * the task status (1 to do, 2 reward to claim, 3 done; -1 and -2 are the local one-yuan and
 * group rows the presenter adds).
 */
public class DailyTaskAdapter extends RVAdapter<DailyOrAchieveBean> {

    public DailyTaskAdapter() {
        super(R.layout.item_nodes_daily_task);
    }

    @Override
    protected void convert(ViewHolder holder, DailyOrAchieveBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_daily_task_icon);
        TextView titleView = holder.getView(R.id.tv_daily_task_title);
        TextView rewardView = holder.getView(R.id.tv_daily_task_reward);
        TextView descView = holder.getView(R.id.tv_daily_task_desc);
        TextView operateView = holder.getView(R.id.tv_daily_task_operate);

        titleView.setText(item.getTitle());
        rewardView.setText(item.getRewardDesc());
        // Counted tasks show their progress after the description, e.g. "... (1/3)".
        String desc = item.getDesc() == null ? "" : item.getDesc();
        if (item.getTotalNumNew() > 0) {
            desc += " (" + item.getFinishNumNew() + "/" + item.getTotalNumNew() + ")";
        }
        descView.setText(desc);
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            GlideUtils.with(holder.itemView.getContext(), item.getIconUrl(), iconView);
        } else {
            iconView.setImageDrawable(null);
        }
        operateView.setText(operateText(item.getStatus()));
    }

    private static String operateText(int status) {
        switch (status) {
            case 2:
                return "领取奖励";
            case 3:
                return "已完成";
            case -1:
                return "去提现";
            case -2:
                return "去加群";
            case 1:
            default:
                return "去完成";
        }
    }
}
