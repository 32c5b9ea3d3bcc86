/*
 * Forwards a click on a chapter-end comment view to that view's submitter, passing the view and
 * its comment id.
 */
package app.novel.comment.action.click.bind;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

public class ChapterEndClickListener implements View.OnClickListener {

    public final NovelChapterEndCommentView commentView;

    public ChapterEndClickListener(NovelChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View v) {
        // While the view has no submitter, the click is ignored.
        if (NovelChapterEndCommentView.getSubmitter(commentView) != null) {
            NovelChapterEndCommentView.getSubmitter(commentView).handleClick(commentView,
                    NovelChapterEndCommentView.getCommentId(commentView));
        }
    }
}
