package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelCommentRequest;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader.core.menu.ReaderHelper;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.ReaderHost;
import app.reader.ui.ReaderController;
import backend.BackendServer;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import novel.shelf.sync.ChapterContentRequest;

/**
 * At a chapter's end the reader asks its host for the chapter's comment entry
 * (ReaderHelper.getChapterEndCommentView, the host key GET_CHAPTER_END_COMMENT_VIEW): the entry asks
 * the novel server for the chapter's comments (variouscommentslist, once a chapter's text has said
 * comments are open) and shows their count; a tap opens the book's comment page over the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterEndCommentTest extends BackendTestBase {

    static final long BOOK = 4301001L;
    /** The book's first chapter, as the novel server names it. */
    static final String CHAPTER = "4301001001";

    @Test
    public void chapterEndEntryShowsTheCountAndOpensTheComments() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/chapter-end-comment")));
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("key_novel_user_name", "读者甲").commit();

        // a chapter's text from the novel server says whether comments are open
        new ChapterContentRequest(BOOK, "", "", false).execute();
        AppRun.waitFor("the chapter text", 5_000, () -> OfflineDownloadSteps.novelCalls("content").isEmpty()
                || !NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences.getBoolean("KEY_COMMENT_ONLINE", false) ? null : Boolean.TRUE);
        AppRun.idle(300);

        // the book opens in the reader (a local copy of its text under the book's id)
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            text.append("第").append(i).append("章 雨夜\n");
            for (int p = 0; p < 30; p++) {
                text.append("雨从傍晚一直下到深夜，青石巷的石板被冲得发亮。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = BOOK;
        book.novelName = "青石巷的灯";
        book.bookPath = txt.getAbsolutePath();
        BookShelfManager.getInstance(main).openLocalBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading ? null : Boolean.TRUE);
        AppRun.idle(300);

        // the reader's host answers the chapter-end key for the book's first chapter (cid as the
        // novel server names it) with the entry, which asks the server for the chapter's comments:
        // none yet, so it asks for the first one; without a chapter id there is no entry
        ReaderHost host = ReaderHelper.getReaderHost();
        assertNotNull(host);
        JSONObject ids = new JSONObject().put("gid", String.valueOf(BOOK)).put("cid", CHAPTER);
        assertNull(host.query("GET_CHAPTER_END_COMMENT_VIEW", new JSONObject().put("gid", String.valueOf(BOOK)).put("cid", "")));
        NovelChapterEndCommentView first = (NovelChapterEndCommentView) host.query("GET_CHAPTER_END_COMMENT_VIEW", ids);
        BackendServer.Call ask = AppRun.waitFor("the chapter's comments", 5_000, () -> {
            List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("variouscommentslist");
            return calls.isEmpty() ? null : calls.get(0);
        });
        assertEquals(String.valueOf(BOOK), ask.data.get("gid").getAsString());
        assertEquals(BOOK + "|" + CHAPTER, ask.data.get("cid").getAsString());
        assertTrue(ask.data.toString(), ask.data.getAsJsonObject("needType").has("chaptercomment"));
        AppRun.idle(500);
        assertEquals("快来占领本章首评", first.commentCountView.getText().toString());
        assertEquals("抢沙发", first.rightTextView.getText().toString());

        // once a reader has commented on the book, the entry (as the shifting pages ask for it)
        // shows the count
        new NovelCommentRequest(String.valueOf(BOOK), "雨夜写得真好").execute();
        AppRun.waitFor("the comment", 5_000, () -> OfflineDownloadSteps.novelCalls("addcomment").isEmpty() ? null : Boolean.TRUE);
        NovelChapterEndCommentView view = (NovelChapterEndCommentView) host.createItemView("GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT", ids);
        AppRun.waitFor("the count", 5_000, () -> "本章评论·1".contentEquals(view.commentCountView.getText()) ? Boolean.TRUE : null);
        assertEquals("全部评论", view.rightTextView.getText().toString());

        // a tap opens the book's comment page over the reader
        view.rootView.performClick();
        Intent comments = AppRun.waitFor("the comment page", 5_000, () -> shadowOf(reader).getNextStartedActivity());
        assertEquals(DiscoveryNovelCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(BOOK, comments.getLongExtra("gid", -1));
    }
}
