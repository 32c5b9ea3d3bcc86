/*
 * Shows a list of TaskBean items as RecyclerView rows. For each row it picks the button text,
 * subtitle, reward text and colours from the task's state. Ongoing non-CPL tasks and re-upload
 * tasks start a one-second countdown on the reward view. Each running countdown view is stored in
 * countDownViews under its task_id, through the holder, because onCreateViewHolder passes the
 * adapter's own map into every holder. That lets setTasks cancel all running timers before it
 * swaps the list, and then show emptyView only for a null or empty list.
 */
package app.mytask.list;

import app.download.task.ImageLoader;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskAdapter extends RecyclerView.Adapter {

    public List<TaskBean> tasks;
    /**
     * Shared with every TaskViewHolder and keyed by task_id, so a second put for the same id
     * replaces the earlier entry.
     */
    public Map<String, CountDownTextView> countDownViews = new HashMap<>();
    public View emptyView;

    /**
     * Existing countdowns are cancelled first, so no timer keeps writing into rows bound to the
     * old list. notifyDataSetChanged then rebinds the rows, and that registers the new countdowns.
     */
    public void setTasks(ArrayList<TaskBean> tasks) {
        clearCountDowns();
        this.tasks = tasks;
        notifyDataSetChanged();

        // show emptyView only when there are no tasks
        if (emptyView != null) {
            // The view is hidden first and shown again only for a null or empty list, so it cannot
            // stay visible after data arrives. With no emptyView set, both steps are skipped.
            emptyView.setVisibility(View.GONE);
        }
        if (emptyView != null && (tasks == null || tasks.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter shows nothing before the first setTasks
        // call.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder instances.
        TaskViewHolder holder = (TaskViewHolder) rawHolder;
        TaskBean task = tasks.get(position);
        // onClick reads this field to route the tap, so it must be set on every bind.
        holder.task = task;
        ImageLoader.getInstance().displayImage(holder.task.app_logo, holder.iconView);
        holder.titleView.setText(holder.task.app_name);
        holder.subtitleView.setText(holder.task.subtitle);
        holder.rewardView.setText(holder.task.reward);
        // The state checks run in order and only the first matching branch runs.
        if (task.isOngoingState()) {// 处理中
            holder.actionButton.setText("继续赚钱");
            // cancel stops any countdown still running on this recycled view before the fixed
            // rewardGained text replaces it.
            if (holder.task.isCplTask()) {// cpl任务不显示倒计时
                holder.rewardView.cancel();
                holder.rewardView.setText(holder.task.rewardGained);
            } else {
                // Ticks every 1000 ms starting from remainTime, with the holder as listener, so
                // onTick and onFinish rewrite rewardView. Registering the view lets
                // clearCountDowns stop it later.
                holder.rewardView.tickCount(holder.task.remainTime, 1000L, holder);
                holder.putCountDown(holder.task.task_id, holder.rewardView);
            }
            holder.rewardView.setVisibility(View.VISIBLE);
            holder.rewardView.setTextColor(Color.parseColor("#2BC6B6"));
            holder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            holder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle_green);
        } else if (task.isReUploadState()) {// 驳回重传：显示倒计时
            holder.actionButton.setText("驳回重传");
            holder.subtitleView.setText(holder.task.failReason);

            holder.rewardView.tickCount(holder.task.remainTime, 1000L, holder);
            holder.putCountDown(holder.task.task_id, holder.rewardView);

            holder.rewardView.setVisibility(View.VISIBLE);
            holder.rewardView.setTextColor(Color.parseColor("#FF6442"));
            holder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            holder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle);
        } else if (task.isSignState()) {// 不显示倒计时
            // In the sign state the reward text moves onto the button and the reward view is
            // hidden.
            holder.actionButton.setText(holder.task.reward);
            holder.rewardView.setVisibility(View.GONE);
            holder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            holder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle);
        } else if (task.isCheckingState()) {// 待审核：不显示倒计时
            holder.actionButton.setText("待审核");
            holder.subtitleView.setText(task.checkTime);
            holder.rewardView.setVisibility(View.GONE);
            holder.actionButton.setTextColor(Color.parseColor("#888888"));
            holder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        } else if (task.isFailState()) {// 审核失败：显示失败原因，不显示倒计时
            holder.actionButton.setText("已失败");
            holder.subtitleView.setText(holder.task.failReason);
            holder.rewardView.setVisibility(View.GONE);
            holder.actionButton.setTextColor(Color.parseColor("#888888"));
            holder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        } else if (task.isSuccessState()) {// 审核成功：显示日期，不显示倒计时
            holder.actionButton.setText(task.rewardGained);
            holder.subtitleView.setText(holder.task.date);
            holder.rewardView.setVisibility(View.GONE);
            holder.actionButton.setTextColor(Color.parseColor("#888888"));
            holder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, and the adapter's countdown map is handed to
        // the holder.
        return new TaskViewHolder(View.inflate(parent.getContext(), R.layout.obrevel_my_task_list_item_lay, null), countDownViews);
    }

    /**
     * Cancels every registered countdown and then empties the map, so the next bind starts with no
     * registrations.
     */
    public void clearCountDowns() {
        for (Map.Entry<String, CountDownTextView> entry : countDownViews.entrySet()) {
            entry.getValue().cancel();
        }
        countDownViews.clear();
    }
}
