/*
 * Receives the comment-list response for one view and hands its book info to the submitter, which
 * binds it on the UI thread.
 */
package app.novel.comment.action.click.submit;

import android.view.View;

import app.novel.data.RecommendPage;
import app.novel.data.comment.ChapterComment;
import app.net.callback.ResultCallback;

public class CommentSubmitCallback implements ResultCallback<RecommendPage> {

    public final CommentSubmitter submitter;
    public final View view;

    public CommentSubmitCallback(CommentSubmitter submitter, View view) {
        this.submitter = submitter;
        this.view = view;
    }

    @Override
    public void onSuccess(RecommendPage result) {
        // A null response binds nothing.
        if (result != null) {
            ChapterComment bookInfo = result.getBookInfo();
            submitter.showComment(view, bookInfo);
        }
    }

    @Override
    public void onFailure() {
    }
}
