package app.ui.home.sdk.internal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.ui.AppUtils2;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class OngoingTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TaskBean task;

    public ImageView icon;
    public TextView name;
    public CountDownTextView countdown;

    public OngoingTaskHolder(View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.iv_icon);
        name = itemView.findViewById(R.id.tv_name);
        countdown = itemView.findViewById(R.id.tv_countdown);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows with a blank task id ignore clicks.
        if (AppUtils2.isBlank(task.task_id)) {
            return;
        }
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(v.getContext(), task.task_id);
        } else if (task.isScreenshotTask()) {
            // The intent is built rather than started directly so the re-upload extra can be added
            // first.
            Intent intent = ScreenshotTaskDetailsActivity.createIntent(v.getContext(), task.task_id);
            // Screenshot tasks in checking or re-upload state open with reUpload set to "1". Other
            // screenshot tasks open without it.
            if (task.isCheckingState() || task.isReUploadState()) {
                intent.putExtra("reUpload", "1");
            }
            v.getContext().startActivity(intent);
        } else if (task.isCplTask()) {
            CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
        }
    }
}
