/*
 * Binds one reward-task config per list row. It hides rows that are null or have activity status
 * 2. For the rest it fills today's reward, title, guaranteed total and finish count, then rebuilds
 * the step track from the reward list. Last, it attaches the go button to a LoopWatchTimer
 * countdown whose key, label and interval depend on the ad type.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;

public class UserDoseAdTypeAdapter extends RVAdapter<UserDoseConfigBean.ConfigBean> {

    private Activity activity;

    public UserDoseAdTypeAdapter(Activity activity) {
        super(R.layout.layout_item_user_dose_adtype);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, UserDoseConfigBean.ConfigBean bean, int position) {

        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title_reward);
        TextView tvAmount = holder.itemView.findViewById(R.id.tv_amount_reward);
        MultipleTextView tvTodayAmount = holder.itemView.findViewById(R.id.mtv_today_amount_reward);
        TextView tvTodayCount = holder.itemView.findViewById(R.id.tv_today_count_reward);
        EasyTaskProgressView easyTaskProgressView = holder.itemView.findViewById(R.id.task_progress_view_reward);
        TextView tvGo = holder.itemView.findViewById(R.id.tv_watch_ad_reward);

        // A null bean or activity status 2 hides the row and stops here, after the views are looked
        // up, so nothing is bound.
        if (bean == null || bean.getActivityStatus() == 2) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        tvTodayAmount.setContentText(bean.getTodayReward());

        if (bean.getRewardList() != null && bean.getRewardList().size() > 0) {
            easyTaskProgressView.setVisibility(View.VISIBLE);
            // buildRewards is called on every bind, so the step tiles are recreated each time
            // rather than refreshed.
            easyTaskProgressView.buildRewards(bean.getRewardList());
        } else {
            easyTaskProgressView.setVisibility(View.GONE);
        }

        tvTitle.setText(bean.getTaskName());
        tvAmount.setText("必得 " + bean.getTotalReward() + " 元");
        // This shows finished over total, such as "3/10".
        tvTodayCount.setText(bean.getFinishNum() + "/" + bean.getTotalNum());

        // Types 1, 2 and 5 share the key "userdose" and take their interval from QuickManager.
        // Types 4 and 6 get separate keys such as "userdose4" with a fixed 30 * 1000. Any other
        // type binds no countdown and leaves tvGo as it is.
        switch (bean.getAdType()) {
            case 1:
            case 2: {
                LoopWatchTimer.getInstance().bindCountdownWithInterval(tvGo, "userdose", "看视频寻宝", QuickManager.INSTANCE.getIntervalTime());
            }
            break;
            case 4:
            case 6: {
                LoopWatchTimer.getInstance().bindCountdownWithInterval(tvGo, "userdose" + bean.getAdType(), "去寻宝", 30 * 1000);
            }
            break;
            case 5: {
                LoopWatchTimer.getInstance().bindCountdownWithInterval(tvGo, "userdose", "去寻宝", QuickManager.INSTANCE.getIntervalTime());
            }
            break;
        }
    }
}
