package app.novel.comment.action.click.bind;

import app.novel.comment.base.callback.InitCallback;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.novel.reader.EmptyHolder;

public class ChapterEndCommentBinder implements InitCallback<EmptyHolder> {

    public final NovelChapterEndCommentView commentView;

    public ChapterEndCommentBinder(NovelChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    /**
     * Ignores the init result and only redraws the comment view once initialisation reports back.
     */
    @Override
    public void onResult(EmptyHolder result) {
        commentView.refreshView();
    }

}
