package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.ui.R;

/**
 * Task rows of the one-key newer/task popups: icon, title, reward, description with progress and
 * the operate button (tv_operate). A watch-video task whose video was watched shows the cooldown
 * of coolingType on its button instead of the status text.
 */
public class FastDailyTaskAdapter extends RVAdapter<DailyOrAchieveBean> {

    private final String coolingType;

    public FastDailyTaskAdapter(String coolingType) {
        super(R.layout.item_fast_daily_task);
        this.coolingType = coolingType;
    }

    @Override
    protected void convert(ViewHolder holder, DailyOrAchieveBean item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView titleView = holder.getView(R.id.tv_name);
        TextView rewardView = holder.getView(R.id.tv_reward);
        TextView descView = holder.getView(R.id.tv_desc);
        TextView operateView = holder.getView(R.id.tv_operate);

        GlideUtils.with(holder.itemView.getContext(), item.getIconUrl(), iconView);
        titleView.setText(item.getTitle());
        rewardView.setText(item.getRewardDesc());
        String desc = item.getDesc() == null ? "" : item.getDesc();
        if (item.getTotalNumNew() > 0) {
            desc += " (" + item.getFinishNumNew() + "/" + item.getTotalNumNew() + ")";
        }
        descView.setText(desc);
        // Status 2 (reward to claim) is drawn selected.
        operateView.setSelected(item.getStatus() == 2);
        operateView.setText(operateText(item.getStatus()));
        if (TextUtils.equals("OPERATE_WATCH_VIDEO", item.getFuncOpt())
                && LoopWatchTimer.getInstance().isWatched(item.getTaskKey())) {
            LoopWatchTimer.getInstance().bindWatchVideoCountdown(operateView, item.getTaskKey(), coolingType);
        }
    }

    private static String operateText(int status) {
        switch (status) {
            case 2:
                return "领取奖励";
            case 3:
                return "已完成";
            case 1:
            default:
                return "去完成";
        }
    }
}
