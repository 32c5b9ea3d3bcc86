package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.novel.reader2.MemberIconHandler;
import app.novel.reader2.ReaderMenuManager;
import app.reader.bridge.BookInfo;
import app.reader.menu.MenuItem2;
import backend.BackendServer;

/**
 * The reader menu's comment icon opens a book's comments: without a user name it asks for one
 * first; with one it opens the comment page for the book, which asks the novel server for the
 * book's first page of comments, and its "write" button opens the write page for the same book,
 * which refuses an empty comment and sends a written one to the novel server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends BackendTestBase {

    static final long BOOK = 4301001L;

    @Test
    public void readerCommentIconOpensTheBooksCommentsAndTheWritePage() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/comment")));
        BookInfo book = new BookInfo();
        book.bookId = String.valueOf(BOOK);
        book.gid = String.valueOf(BOOK);
        MemberIconHandler icons = new MemberIconHandler(ReaderMenuManager.getInstance(main), "reader");

        // no user name yet: the user is asked for one, for the same book
        icons.handleStatus(new MenuItem2(main, 3, "评论"), main, book);
        Intent askName = AppRun.waitFor("the user name page", 5_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(NovelInputUserNameActivity.class.getName(), askName.getComponent().getClassName());
        assertEquals(BOOK, askName.getLongExtra("gid", -1));

        // with a user name: the book's comment page
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("key_novel_user_name", "读者甲").commit();
        icons.handleStatus(new MenuItem2(main, 3, "评论"), main, book);
        Intent open = AppRun.waitFor("the comment page", 5_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(DiscoveryNovelCommentActivity.class.getName(), open.getComponent().getClassName());
        DiscoveryNovelCommentActivity page = Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, open).setup().get();
        assertEquals(String.valueOf(BOOK), page.getGid());
        assertEquals("读者甲", page.userName);

        // the page asks the novel server for the book's first page of comments
        BackendServer.Call list = AppRun.waitFor("the comment list request", 5_000, () -> {
            List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("commentlist");
            return calls.isEmpty() ? null : calls.get(0);
        });
        String data = list.data.toString();
        assertTrue(data, data.contains(String.valueOf(BOOK)));
        AppRun.waitFor("the answer", 5_000, () -> page.loading ? null : page);
        AppRun.idle(200);
        AppRun.show(page, new File("target/screens/comment/comments.png"));
        // the book has no comments yet: the page shows its notice instead of a list
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertTrue(page.commentList.isEmpty());

        // "write" opens the write page for the same book, waiting for its result
        DiscoveryNovelCommentActivity.openWriteComment(page);
        org.robolectric.shadows.ShadowActivity.IntentForResult write = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(write);
        assertEquals(DiscoveryNovelWriteCommentActivity.class.getName(), write.intent.getComponent().getClassName());
        assertEquals(BOOK, write.intent.getLongExtra("gid", -1));
        assertEquals(DiscoveryNovelCommentActivity.REQUEST_WRITE_COMMENT, write.requestCode);
        assertFalse(page.isFinishing());

        // the write page: an empty comment is refused; a written one goes to the novel server
        // for the book
        DiscoveryNovelWriteCommentActivity writePage =
                Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class, write.intent).setup().get();
        assertEquals(String.valueOf(BOOK), writePage.gid);
        ViewGroup bar = (ViewGroup) ((ViewGroup) writePage.inputView.getParent().getParent()).getChildAt(0);
        View send = bar.getChildAt(bar.getChildCount() - 1);
        send.performClick();
        AppRun.idle(200);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(OfflineDownloadSteps.novelCalls("addcomment").isEmpty());
        writePage.inputView.setText("第一章写得真好");
        send.performClick();
        BackendServer.Call add = AppRun.waitFor("the new comment", 5_000, () -> {
            List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("addcomment");
            return calls.isEmpty() ? null : calls.get(0);
        });
        assertEquals(String.valueOf(BOOK), add.data.get("gid").getAsString());
        assertEquals("第一章写得真好", add.data.get("content").getAsString());
        AppRun.show(writePage, new File("target/screens/comment/write.png"));
    }
}
