/*
 * Holds the views of the prompt-update section, styles them from resources and owns a lazily
 * created animation whose PromptAnimationListener is bound to this holder. initView must first run
 * with a usable container, because both initAnimation and showPrompt read the context through the
 * inherited container field.
 */
package app.novel.lastpage;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.novel.toast.ToastUtil;

public class PromptUpdateViewHolder extends BaseNovelHolder {
    public TextView countView;

    public TextView promptUpdateButton;

    public BdBaseImageView addOneIcon;

    public BdBaseImageView faceView;

    public TextView subTitleView;

    public TextView writeCommentButton;

    public TextView titleView;

    public View container3;

    public Animation animation;

    public int clickCount = 0;

    /**
     * Creates the animation only on the first call, so repeated initView calls reuse one Animation
     * and one listener instead of replacing them.
     */
    public final void initAnimation() {
        if (animation == null) {
            // Precondition: container must already be set, which initView does just before calling
            // this.
            animation = AnimationUtils.loadAnimation(container.getContext(), R.anim.novel_lastpage_prompt_update_anim);
            animation.setAnimationListener(new PromptAnimationListener(this));
        }
    }

    public void initView(ViewGroup container) {
        // A null container or context leaves bound false and returns before any lookup, so the
        // view fields and the animation stay as they were.
        if(container == null || container.getContext() == null) {
            bound = false;
            return;
        }

        this.container = container;

        countView = container.findViewById(R.id.prompt_update_num);

        addOneIcon = container.findViewById(R.id.prompt_update_add_one);

        faceView = container.findViewById(R.id.novel_prompt_update_face);

        promptUpdateButton = container.findViewById(R.id.last_page_prompt_update_button);

        container3 = container.findViewById(R.id.prompt_update_container);

        writeCommentButton = container.findViewById(R.id.write_comment_button);

        subTitleView = container.findViewById(R.id.title_sub);

        titleView = container.findViewById(R.id.title);

        initAnimation();

        bound = true;

        Resources resources = container.getContext().getResources();

        countView.setTextColor(resources.getColor(R.color.novel_color_999999));

        promptUpdateButton.setTextColor(resources.getColor(R.color.novel_color_333333_title));

        promptUpdateButton.setBackground(resources.getDrawable(R.drawable.novel_private_prompt_update_bg));

        writeCommentButton.setTextColor(resources.getColor(R.color.novel_color_917b5f));

        writeCommentButton.setBackground(resources.getDrawable(R.drawable.novel_private_write_comment_button_selector));

        subTitleView.setTextColor(resources.getColor(R.color.novel_color_917b5f));

        titleView.setTextColor(resources.getColor(R.color.novel_color_333333_title));
    }

    /**
     * Static helper that shows the given string resource as a toast through ToastUtil, using the
     * holder's container context; it needs a holder whose initView succeeded.
     */
    public static void showPrompt(PromptUpdateViewHolder holder, int messageRes) {
        ToastUtil.makeToast(holder.container.getContext(), messageRes).show(false);
    }
}
