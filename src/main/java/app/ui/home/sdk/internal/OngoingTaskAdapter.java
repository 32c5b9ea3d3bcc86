package app.ui.home.sdk.internal;

import app.download.task.ImageLoader;
import app.task.ui.AppUtils2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.List;

public class OngoingTaskAdapter extends RecyclerView.Adapter {
    public List<TaskBean> tasks;

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OngoingTaskHolder(View.inflate(parent.getContext(), R.layout.obrevel_ongoing_task_list_item_lay, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OngoingTaskHolder vh = (OngoingTaskHolder) holder;
        vh.task = tasks.get(position);

        ImageLoader.getInstance().loadImage(vh.task.app_logo, vh.icon);
        vh.name.setText(vh.task.app_name);
        // Resetting first matters because a recycled holder may still be counting down for its
        // previous row.
        vh.countdown.reset();
        vh.countdown.setVisibility(View.VISIBLE);
        // A positive remainTime ticks down every 1000 ms. Otherwise a non-blank signReward is
        // shown. Otherwise the view is made INVISIBLE, which keeps its space in the row.
        if (vh.task.remainTime > 0) {
            vh.countdown.tickCount(vh.task.remainTime, 1000, new CountdownListener(vh));
        } else if (!AppUtils2.isBlank(vh.task.signReward)) {
            vh.countdown.setText(vh.task.signReward);
        } else {
            vh.countdown.setVisibility(View.INVISIBLE);
        }
    }
}
