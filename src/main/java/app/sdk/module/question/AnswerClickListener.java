/*
 * Handles a tap on an answer option of a question task. When the task item is not in progress and
 * still has remaining count, it asks the activity to request the task. When the task is in
 * progress and its app has been launched, the tapped option becomes the single selected answer of
 * its block, switches to the pressed style, and is submitted. When the task is in progress but the
 * app has not been launched, it shows a hint to install and open the app if a download is running,
 * and otherwise clicks the activity's lockScreenKey.
 */
package app.sdk.module.question;

import android.view.View;

import app.question.answer.QuestionTaskItemView;

import app.imagezoom.config.AppContext;
import app.util.text.TextBuilder;

import com.obrevel.sdk.R;

public class AnswerClickListener implements View.OnClickListener {

    public final QuestionTaskItemView.AdSessionInfo holder ;

    public AnswerClickListener(QuestionTaskItemView.AdSessionInfo holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (!holder.activity.getTaskItem().isDoing()) {
            if (!holder.activity.getTaskItem().isNoRemain()) {
                try {
                    holder.activity.requestTask();
                } catch (Exception e) {
                }
            }
        } else {
            // 正在执行时
            if (holder.activity.getTaskItem().haveLaunchedApp()) {

                // Selection state comes from the tapped view's tag, not from the holder given to
                // the constructor.
                final QuestionTaskItemView.AdSessionInfo viewHolder = (QuestionTaskItemView.AdSessionInfo) v.getTag();
                // Taps on an option that is already selected are ignored, so it is not submitted
                // again.
                if (!viewHolder.selected) {
                    // Resetting the block's previous choice keeps at most one option selected per
                    // block.
                    if (viewHolder.block.selected != null) {
                        viewHolder.block.selected.reset();
                    }
                    viewHolder.block.selected = viewHolder;
                    viewHolder.selected = true;
                    viewHolder.answerText.setTextColor(viewHolder.activity.getResources().getColor(R.color.question_answer_color_pressed));
                    viewHolder.answerNoText.setTextColor(viewHolder.activity.getResources().getColor(R.color.question_option_color_pressed));

                    // 保存padding，设置背景后恢复
                    int pl = viewHolder.answerLayout.getPaddingLeft();
                    int pt = viewHolder.answerLayout.getPaddingTop();
                    int pr = viewHolder.answerLayout.getPaddingRight();
                    int pb = viewHolder.answerLayout.getPaddingBottom();
                    viewHolder.answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
                    viewHolder.answerLayout.setPadding(pl, pt, pr, pb);
                    viewHolder.answerNoText.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);
                    QuestionTaskItemView.submitAnswer(viewHolder.activity, viewHolder.qid, viewHolder.answerBean.aid, null);
                }
            } else {
                if(QuestionTaskItemView.isDownloading(holder.activity)) {
                    AppContext.showToast(TextBuilder.create("答案在").append(holder.activity.getTaskItem().name).append("里,安装打开应用再答题").toString());
                } else{
                    try {
                        holder.activity.lockScreenKey.performClick();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
