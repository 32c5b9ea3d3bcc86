/*
 * Holds the views of one task row. It opens a detail screen by task type when the row is tapped,
 * and as a countdown listener it writes the remaining time into the reward view.
 */
package app.mytask.list;

import app.countdown.CountDownListener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import java.util.Map;

import app.task.ui.AppUtils2;
import app.util.text.TextBuilder;

public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountDownListener {

    public ImageView iconView;
    public CountDownTextView rewardView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionButton;
    /**
     * The adapter's map, passed in by onCreateViewHolder, so registrations made here are cancelled
     * by the adapter's clearCountDowns.
     */
    public Map<String, CountDownTextView> countDownViews;
    public TaskBean task;

    public TaskViewHolder(View itemView, Map<String, CountDownTextView> countDownViews) {
        super(itemView);
        this.countDownViews = countDownViews;
        iconView = itemView.findViewById(R.id.iv_icon);
        rewardView = itemView.findViewById(R.id.tv_reward);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        actionButton = itemView.findViewById(R.id.btn);

        // Only the whole row is clickable. The action button has no listener of its own.
        itemView.setOnClickListener(this);
    }

    public void putCountDown(String taskId, CountDownTextView countDownView) {
        countDownViews.put(taskId, countDownView);
    }

    @Override
    public void onClick(View view) {
        // Rows in the success or fail state ignore taps. For the others the type checks run in
        // order: question, screenshot, then CPL. A task of any other type opens nothing.
        if (!task.isSuccessState() && !task.isFailState()) {
            if (task.isQuestionTask()) {
                QuestionTaskDetailActivity.start(view.getContext(), task.task_id);
            } else if (task.isScreenshotTask()) {
                Intent intent = ScreenshotTaskDetailsActivity.createIntent(view.getContext(), task.task_id);
                // Screenshot tasks that are under review or need a re-upload get the reUpload
                // extra set to "1".
                if (task.isCheckingState() || task.isReUploadState()) {
                    intent.putExtra("reUpload", "1");
                }
                view.getContext().startActivity(intent);
            } else if (task.isCplTask()) {
                CPLTaskDetailsActivity.start(view.getContext(), task.task_id);
            }
        }
    }

    @Override
    public void onFinish() {
        // Runs when the countdown ends and replaces the last ticked value with a fixed zero time.
        rewardView.setText("剩余00:00");
    }

    @Override
    public void onTick(int millisUntilFinished) {
        // Formats the remaining milliseconds with AppUtils2.formatDuration and puts the label
        // before the result.
        rewardView.setText(TextBuilder.create("剩余").append(AppUtils2.formatDuration(millisUntilFinished)).toString());
    }
}
