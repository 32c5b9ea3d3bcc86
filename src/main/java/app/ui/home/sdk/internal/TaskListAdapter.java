package app.ui.home.sdk.internal;

import app.download.task.ImageLoader;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A null task list is shown as zero rows.
 */
public class TaskListAdapter extends RecyclerView.Adapter {
    public List<TaskBean> tasks;
    public View emptyView;

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskListHolder(View.inflate(parent.getContext(), R.layout.obrevel_task_list_item_lay, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskListHolder vh = (TaskListHolder) holder;
        // The holder keeps the bound task so its click opens the detail page for this row.
        vh.task = tasks.get(position);
        ImageLoader.getInstance().loadImage(vh.task.app_logo, vh.icon);
        vh.title.setText(vh.task.app_name);
        vh.subtitle.setText(vh.task.subtitle);
        if (vh.task.easy) {
            vh.easySymbol.setVisibility(View.VISIBLE);
        } else {
            vh.easySymbol.setVisibility(View.GONE);
        }
        vh.rewardButton.setText(vh.task.reward);
    }

    /**
     * Stores the given list without copying it. The empty view is shown only for a null or empty
     * list and hidden otherwise. Without an empty view, only the rows refresh.
     */
    public void setTasks(ArrayList<TaskBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            if (tasks == null || tasks.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
