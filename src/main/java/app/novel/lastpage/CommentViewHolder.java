/*
 * Binds the views of one comment row inside a given container and paints them with fixed resource
 * colors and a frame drawable. initView looks up each child by id, sets the inherited bound flag,
 * then applies the styling. A null container, or one without a context, leaves bound false and
 * skips everything, including the container assignment.
 */
package app.novel.lastpage;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class CommentViewHolder extends BaseNovelHolder {
    public NovelContainerImageView userImageView;

    public TextView userNameView;

    public TextView contentView;

    public TextView timeView;

    public TextView upNumView;

    public TextView replyNumView;

    public BdBaseImageView replyIconView;

    public void initView(ViewGroup container) {
        if(container == null || container.getContext() == null) {
            bound = false;
            return;
        }

        this.container = container;

        userImageView = container.findViewById(R.id.comment_user_image);

        // The frame image and the divider are held only as locals because this holder styles them
        // once here and keeps no reference to them.
        BdBaseImageView userFrameView = container.findViewById(R.id.comment_user_frame);

        userNameView = container.findViewById(R.id.comment_user_name);

        contentView = container.findViewById(R.id.comment_content);

        timeView = container.findViewById(R.id.comment_time);

        upNumView = container.findViewById(R.id.comment_up_num);

        replyNumView = container.findViewById(R.id.comment_reply_num);

        replyIconView = container.findViewById(R.id.novel_comment_reply_icon);

        View divider = container.findViewById(R.id.divider);

        // bound becomes true before the styling calls, so it shows that the lookups ran, not that
        // the colors were applied.
        bound = true;

        Resources resources = container.getContext().getResources();

        this.container.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));

        userFrameView.setImageDrawable(resources.getDrawable(R.drawable.novel_comment_user_image_frame));

        userNameView.setTextColor(resources.getColor(R.color.novel_color_405b95));

        contentView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));

        timeView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));

        upNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));

        replyNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));

        divider.setBackgroundColor(resources.getColor(R.color.novel_color_eeeeee));
    }
}
