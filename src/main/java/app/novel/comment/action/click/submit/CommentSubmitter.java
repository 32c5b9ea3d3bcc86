package app.novel.comment.action.click.submit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.novel.comment.action.message.CommentRefreshEvent;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.core.ui.widget.BusProvider;
import app.novel.util.AdHelper;
import app.novel.reader.core.menu.ReaderHelper;
import app.novel.reader2.ReaderMenuManager;
import app.reader.bridge.BookInfo;
import app.reader.menu.MenuItem2;

import java.util.List;

import app.novel.data.RecommendPage;
import app.novel.data.comment.ChapterComment;
import lib.reader.core.data.comment.repo.recommend.cache.RecommendRepository;
import app.novel.feed.CommentListRequest;
import app.net.callback.ApiRequest;

/**
 * A click subscribes for CommentRefreshEvent. Its delivery fetches comments for chapterId, and the result
 * is bound on the UI thread.
 */
public class CommentSubmitter {

    public String chapterId;

    public CommentSubmitter(String chapterId) {
        this.chapterId = chapterId;
    }

    /** Leaves the bus (called when the comment view is detached). */
    public void register() {
        BusProvider.getInstance().unregister(this);
    }

    /** Drops every bus subscription this submitter holds, so no pending delivery binds a view. */
    public void release() {
        BusProvider.getInstance().unregister(this);
    }

    /**
     * May be called from any thread because binding is posted to the UI thread. A null view drops
     * the result.
     */
    public final void showComment(View view, ChapterComment bookInfo) {
        if (view != null) {
            CommentClickRunnable submitRunnable = new CommentClickRunnable(this, bookInfo, view);
            NovelShelfUtils.runOnUiThread(submitRunnable);
        }
    }

    public void handleClick(View view, String roId) {
        NovelUtils.setCurrentRoId(roId);
        NovelShelfUtils.reportGidCid("novel", "click", "readpage",
                "chapterscomment", null);
        // The comments are loaded once the subscribed event is delivered
        NovelShelfUtils.postWithPriority(this, CommentRefreshEvent.class, new CommentActionHandler(this, view));
        // The book's comment list opens over the reader, as from the reader menu's comment icon.
        Activity reader = ReaderHelper.getReader() == null ? null : ReaderHelper.getReader().getFbReader();
        if (reader != null && !TextUtils.isEmpty(AdHelper.normalizeId(chapterId))) {
            BookInfo book = new BookInfo();
            book.gid = AdHelper.normalizeId(chapterId);
            ReaderMenuManager.handleCommentItemFrom(ReaderMenuManager.getInstance(reader),
                    new MenuItem2(reader, 3, "评论"), reader, book);
        }
    }

    public void fetchComments(View view) {
        // A null or empty chapterId sends no request. A missing cached page still sends one, with
        // null pairs.
        if (!TextUtils.isEmpty(chapterId)) {
            RecommendPage recommendPage = RecommendRepository.getRecommendPageById(
                    chapterId);
            List pairs = null;
            if (recommendPage != null) {
                pairs = recommendPage.pairs;
            }
            ApiRequest apiRequest = new CommentListRequest(AdHelper.normalizeId(chapterId),
                    chapterId, pairs);
            apiRequest.callback = new CommentSubmitCallback(this, view);
            apiRequest.execute();
        }
    }
}
