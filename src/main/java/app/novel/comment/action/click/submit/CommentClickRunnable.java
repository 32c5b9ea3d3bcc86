/*
 * Binds fetched chapter comment data into the clicked view on whatever thread runs it. A
 * chapter-end view gets the comment info, and then the reader schedules a delayed refresh. A
 * pay-preview view gets the data, and any other view is left unchanged.
 */
package app.novel.comment.action.click.submit;

import android.text.TextUtils;
import android.view.View;

import app.novel.jsbridge.NovelSkinUtils;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.novel.data.comment.ChapterComment;
import app.reader.bridge.ReaderManager;

public class CommentClickRunnable implements Runnable {

    public final ChapterComment bookInfo;
    public final View view;

    public CommentClickRunnable(CommentSubmitter submitter, ChapterComment bookInfo, View view) {
        this.bookInfo = bookInfo;
        this.view = view;
    }

    @Override
    public void run() {
        // Null data or empty comment text leaves the view as it was, so an empty fetch keeps the
        // old content.
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.text)) {

            if (view instanceof NovelChapterEndCommentView) {
                NovelChapterEndCommentView commentView =
                        (NovelChapterEndCommentView) view;
                commentView.setCommentInfo(bookInfo);
                // Only the chapter-end path asks the reader to redraw.
                ReaderManager.getInstance(NovelSkinUtils.getAppContext())
                        .delayRefresh();
            } else if (view instanceof NovelPayPreviewCommentView) {
                NovelPayPreviewCommentView commentView =
                        (NovelPayPreviewCommentView) view;
                commentView.setCommentData(bookInfo);
            }
        }
    }
}
