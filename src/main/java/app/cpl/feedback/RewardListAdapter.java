/*
 * Binds the step-reward entries in the hosting CPLTaskDetailsActivity's cplBeans list to rows,
 * building each row with the activity's inner RankItemHolder class. How a row looks depends on its
 * entry's status and on the expired flag of the task held by the activity's presenter.
 */
package app.cpl.feedback;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskCplBean;

/**
 * 步骤奖励列表
 */
public class RewardListAdapter extends RecyclerView.Adapter {
    public final CPLTaskDetailsActivity activity;

    public RewardListAdapter(CPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(((app.imagezoom.config.SdkConfigImpl) app.imagezoom.config.AppContext.instance).application)
                .inflate(R.layout.obrevel_cpl_task_reward_item, viewGroup, false);
        // RankItemHolder is an inner class of the activity, so it has to be created through the
        // activity instance.
        return activity.new RankItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CPLTaskDetailsActivity.RankItemHolder holder = (CPLTaskDetailsActivity.RankItemHolder) viewHolder;
        final ScreenshotTaskCplBean sub = activity.cplBeans.get(i);

        // Steps are numbered from 1, so position 0 shows "1".
        holder.serialNumberTv.setText((i + 1) + "");
        holder.titleTv.setText(sub.title);
        holder.subTitleTv.setText(sub.sub_title);
        holder.rewardTv.setText(sub.reward);
        // Alpha and the click listener are reset first because a recycled holder may carry the
        // dimmed look or the listener of another step.
        holder.rootView.setAlpha(1f);
        holder.subTitleTv.setOnClickListener(null);

        // Received, pending-reward and under-examination steps are dimmed with grey text.
        // Otherwise an expired task dims the row and leaves it without a listener, and only an
        // active step gets the tip listener.
        if (sub.isReceivedStatus() || sub.isPendingRewardState() || sub.isExamineStatus()) {
            holder.rootView.setAlpha(0.5f);
            holder.subTitleTv.setBackgroundResource(R.drawable.obrevel_transparency_drawable);
            holder.subTitleTv.setTextColor(Color.parseColor("#999999"));
        } else {
            // 已过期
            if (activity.presenter.taskModel.task.expired) {
                holder.rootView.setAlpha(0.5f);
                holder.subTitleTv.setBackgroundResource(R.drawable.game_cpl_leveling_title_gray);
                holder.subTitleTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.subTitleTv.setTextColor(Color.parseColor("#ffffff"));
                holder.subTitleTv.setBackgroundResource(R.drawable.game_cpl_leveling_title_pressed);
                holder.subTitleTv.setOnClickListener(new TrialTipClickListener(holder));
            }
        }
    }

    @Override
    public int getItemCount() {
        return activity.cplBeans == null ? 0 : activity.cplBeans.size();
    }
}
