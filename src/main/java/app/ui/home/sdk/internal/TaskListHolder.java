package app.ui.home.sdk.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * The adapter must set task before any click, since onClick reads it without a null check.
 */
public class TaskListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public View easySymbol;
    public TextView rewardButton;

    public TaskBean task;

    public TaskListHolder(View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.iv_icon);
        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        easySymbol = itemView.findViewById(R.id.symbol_easy);
        rewardButton = itemView.findViewById(R.id.btn);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Kinds are checked in the order question, screenshot, cpl. A task of none of these kinds
        // does nothing when clicked.
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(v.getContext(), task.task_id);
        } else if (task.isScreenshotTask()) {
            ScreenshotTaskDetailsActivity.start(v.getContext(), task.task_id);
        } else if (task.isCplTask()) {
            CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
        }
    }
}
