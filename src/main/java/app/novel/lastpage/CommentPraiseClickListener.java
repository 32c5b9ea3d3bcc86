/*
 * Handles taps on a praise control: the first valid tap plays the +1 animation, sends a
 * PromptUpdateTask for the item id and raises the shown count, and later taps only swap in
 * stronger prompts and face images. The tap count lives on the shared PromptUpdateViewHolder, so
 * it carries over from tap to tap for as long as that holder does.
 */
package app.novel.lastpage;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.shelf.sync.PromptUpdateTask;

public class CommentPraiseClickListener implements View.OnClickListener {
    public final PromptUpdateViewHolder holder;

    public CommentPraiseClickListener(PromptUpdateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        long kid = this.holder.parseTimeMillis();
        // A zero id ends the tap here, before clickCount is advanced, so such taps are never
        // counted.
        if (0 != kid) {
            PromptUpdateViewHolder promptUpdateViewHolder = this.holder;
            promptUpdateViewHolder.clickCount += 1;
            // Only the first click is counted; repeated clicks just show a warning face.
            if (this.holder.clickCount == 1) {
                // The animation and the prompt need both the icon and the animation, but the
                // update task below is sent even when either is null.
                if (!(this.holder.addOneIcon == null || this.holder.animation == null)) {
                    this.holder.addOneIcon.startAnimation(this.holder.animation);
                    PromptUpdateViewHolder.showPrompt(this.holder, R.string.novel_prompt_normal_num);
                }
                new PromptUpdateTask(kid).execute();
                if (this.holder.countView != null) {
                    try {
                        // The shown count is parsed and raised by one, e.g. "12" becomes "13";
                        // text that is not an integer stays as it is and the error is only logged.
                        this.holder.countView.setText(String.valueOf(Integer.parseInt(this.holder.countView.getText().toString()) + 1));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (this.holder.clickCount == 2 || this.holder.clickCount == 3) {
                PromptUpdateViewHolder.showPrompt(this.holder, R.string.novel_prompt_over_num);
                this.holder.faceView.setImageResource(R.drawable.novel_follow_face_tip2);
            } else {
                PromptUpdateViewHolder.showPrompt(this.holder, R.string.novel_prompt_serious_over_num);
                this.holder.faceView.setImageResource(R.drawable.novel_follow_face_tip3);
            }
        }
    }
}
