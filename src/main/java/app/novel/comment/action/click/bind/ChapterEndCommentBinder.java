/*
 * Redraws a chapter-end comment view whenever this bus callback fires. The EmptyHolder payload is
 * not read, so the delivery alone is the signal to refresh.
 */
package app.novel.comment.action.click.bind;

import app.novel.comment.base.callback.BusEventCallback;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.novel.reader.EmptyHolder;

public class ChapterEndCommentBinder implements BusEventCallback<EmptyHolder> {

    public final NovelChapterEndCommentView commentView;

    public ChapterEndCommentBinder(NovelChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onResult(EmptyHolder result) {
        commentView.refreshView();
    }

}
