/*
 * Forwards a click on a pay-preview comment view to that view's listener, passing the view and its
 * chapter id.
 */
package app.novel.comment.action.click.bind;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

public class PayPreviewClickListener implements View.OnClickListener {

    public final NovelPayPreviewCommentView commentView;

    public PayPreviewClickListener(NovelPayPreviewCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        // While the view has no listener, the click is ignored.
        if (NovelPayPreviewCommentView.getListener(commentView) != null) {
            NovelPayPreviewCommentView.getListener(commentView).handleClick(commentView,
                    NovelPayPreviewCommentView.getChapterId(commentView));
        }
    }
}
