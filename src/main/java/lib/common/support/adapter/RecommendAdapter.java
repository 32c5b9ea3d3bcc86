package lib.common.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.download.task.ImageLoader;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recommended tasks (icon, name, reward); a tap opens the task's detail screen.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> {

    public List<TaskBean> items = new ArrayList<>();

    public RecommendAdapter withTasks(List<TaskBean> tasks) {
        setItems(tasks);
        return this;
    }

    public void setItems(List<TaskBean> tasks) {
        items = tasks == null ? new ArrayList<TaskBean>() : tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(View.inflate(parent.getContext(), R.layout.obrevel_recommend_task_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskBean task = items.get(position);
        holder.task = task;
        ImageLoader.getInstance().display(task.app_logo, holder.icon);
        holder.name.setText(task.app_name);
        holder.reward.setText(task.reward);
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView name;
        public final TextView reward;
        public TaskBean task;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_title);
            reward = itemView.findViewById(R.id.tv_reward);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (task == null) {
                return;
            }
            if (task.isQuestionTask()) {
                QuestionTaskDetailActivity.start(v.getContext(), task.task_id);
            } else if (task.isScreenshotTask()) {
                ScreenshotTaskDetailsActivity.start(v.getContext(), task.task_id);
            } else if (task.isCplTask()) {
                CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
            }
        }
    }
}
