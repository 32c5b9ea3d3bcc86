package app.sdk.module.question;

import android.view.View;

import app.sdk.module.common.AppServices;
import app.util.text.builder.TextBuilder;

import com.obrevel.sdk.R;

public class AnswerClickListener implements View.OnClickListener {

    public final DailySignView.AnswerViewHolder holder ;

    public AnswerClickListener(DailySignView.AnswerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A task not yet started is started unless none remain. A started task whose app was never
        // launched gets a download or a hint. Otherwise the tapped answer is selected.
        if (!holder.activity.getTaskItem().isDoing()) {
            if (!holder.activity.getTaskItem().isNoRemain()) {
                try {
                    holder.activity.startTask();
                } catch (Exception e) {
                }
            }
        } else {
            // 正在执行时
            if (holder.activity.getTaskItem().haveLaunchedApp()) {

                // The tapped view's tag holds its own holder, which can differ from the holder
                // this listener was built with.
                final DailySignView.AnswerViewHolder viewHolder = (DailySignView.AnswerViewHolder) v.getTag();
                // A second tap on the selected answer does nothing. The group keeps one current
                // answer, so the previous one is deselected first.
                if (!viewHolder.selected) {
                    if (viewHolder.group.current != null) {
                        viewHolder.group.current.deselect();
                    }
                    viewHolder.group.current = viewHolder;
                    viewHolder.selected = true;
                    viewHolder.answerText.setTextColor(viewHolder.activity.getResources().getColor(R.color.question_answer_color_pressed));
                    viewHolder.optionText.setTextColor(viewHolder.activity.getResources().getColor(R.color.question_option_color_pressed));

                    // 保存padding，设置背景后恢复
                    int pl = viewHolder.container.getPaddingLeft();
                    int pt = viewHolder.container.getPaddingTop();
                    int pr = viewHolder.container.getPaddingRight();
                    int pb = viewHolder.container.getPaddingBottom();
                    // Setting a background resource can replace the view's padding with the
                    // drawable's, so the saved values are reapplied right after.
                    viewHolder.container.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
                    viewHolder.container.setPadding(pl, pt, pr, pb);
                    viewHolder.optionText.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);
                    DailySignView.openAnswerPage(viewHolder.activity, viewHolder.answerId, viewHolder.item.aid, null);
                }
            } else {
                // While the download is running, a toast points the user to that app instead of
                // starting another download.
                if(DailySignView.isDownloading(holder.activity)) {
                    AppServices.showToast(TextBuilder.create("答案在").append(holder.activity.getTaskItem().name).append("里,安装打开应用再答题").toString());
                } else{
                    try {
                        holder.activity.downloadApp();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
