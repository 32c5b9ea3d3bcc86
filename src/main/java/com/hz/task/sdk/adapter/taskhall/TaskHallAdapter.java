package com.hz.task.sdk.adapter.taskhall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * Rows of the task hall: icon, name, description and reward of each task; below the first row an
 * info-flow ad is loaded (released by destroyAd).
 */
public class TaskHallAdapter extends RVAdapter<YadListBean.ListDTO> {

    private final Activity activity;

    private ViewGroup adContainer;

    public TaskHallAdapter(Activity activity) {
        super(R.layout.task_item_hall);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, YadListBean.ListDTO item, int position) {
        ImageView iconView = holder.getView(R.id.iv_task_hall_icon);
        TextView nameView = holder.getView(R.id.tv_task_hall_name);
        TextView descView = holder.getView(R.id.tv_task_hall_desc);
        TextView rewardView = holder.getView(R.id.tv_task_hall_reward);
        ViewGroup itemAdContainer = holder.getView(R.id.fl_task_hall_ad);

        nameView.setText(item.getAdName());
        descView.setText(item.getAdDesc());
        rewardView.setText(TextUtils.isEmpty(item.getReward()) ? "" : "+" + item.getReward() + "元");
        if (activity != null && !activity.isDestroyed()) {
            GlideUtils.with(activity, item.getIconPath(), iconView, 16);
        }

        // 只在第一行下方加载广告
        if (position == 0 && activity != null) {
            if (itemAdContainer != adContainer) {
                destroyAd();
                adContainer = itemAdContainer;
                adContainer.setVisibility(View.VISIBLE);
                QuickManager.INSTANCE.showRealTimeInfoFlow(activity, adContainer,
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD(), 1, null, 0, null);
            }
        } else {
            if (itemAdContainer == adContainer) {
                destroyAd();
            }
            itemAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 释放列表中加载的广告
     */
    public void destroyAd() {
        if (adContainer != null) {
            QuickManager.INSTANCE.destroyInfoFlow(adContainer);
            adContainer = null;
        }
    }
}
