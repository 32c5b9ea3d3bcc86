package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelCommentRequest;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentViewForShift;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.reader.page.PageDirection;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;
import core.base.reader.book.model.AnimationType;

/**
 * Chapter-end comment pages in scroll mode: an online book from the novel server (the one
 * ChapterEndCommentTest comments on), read with the page-turn mode set to scroll (as
 * ScrollModeTest sets it), holds a chapter-end comment page right after the page its first
 * chapter ends on, and the list shows there the host's comment entry with the chapter's count.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterEndPageTest extends BackendTestBase {

    @Test
    public void scrollListShowsTheCommentEntryAfterAChaptersLastPage() throws Exception {
        // a reader has commented on the book; the book opens from the shelf as an online book
        Activity main = AppRun.finishGuide(new AppRun().firstLaunch(new File("target/screens/chapter-end-page")));
        new NovelCommentRequest(String.valueOf(ChapterEndCommentTest.BOOK), "雨夜写得真好").execute();
        AppRun.waitFor("the comment", 5_000, () -> OfflineDownloadSteps.novelCalls("addcomment").isEmpty() ? null : Boolean.TRUE);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = ChapterEndCommentTest.BOOK;
        book.novelName = "青石巷的灯";
        book.cid = "0";
        BookShelfManager.getInstance(main).openOnlineBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        ReaderController controller = FBReader.getReaderController(Robolectric.buildActivity(FBReader.class, open).setup().get());
        AppRun.waitFor("the first chapter's page", 15_000, () -> {
            ReaderPage page = controller.textView.getPage(PageDirection.current);
            return page != null && page.chapterIndex == 0 && page.endCursor != null ? page : null;
        });
        PageTurnTest.showPages(controller);

        // scroll mode: the pages stand in the list over the page (its adapter)
        ZLAndroidWidget widget = controller.getPageWidget();
        controller.setPageInfo(AnimationType.scroll);
        widget.surfaceChanged(widget.surfaceHolder, PixelFormat.RGBA_8888, widget.getWidth(), widget.getHeight());
        ShiftPageViewController pages = widget.shiftPageController;
        ShiftPageAdapter adapter = pages.adapter;
        assertSame(pages, ShiftPageViewController.getInstance());
        int at = PageTurnTest.await("the chapter-end comment page", () -> {
            for (int i = 1; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).state == PageState.CHAPTER_END_COMMENT) {
                    return i;
                }
            }
            return null;
        });

        // it stands right after the first chapter's last page, its pages in order before it
        ReaderPage last = adapter.getItem(at - 1);
        assertEquals(0, last.chapterIndex);
        assertEquals(PageState.Ready, last.state);
        assertTrue(last.isTailPage);
        assertEquals(0, adapter.getItem(at).chapterIndex);
        for (int i = 0; i < at - 1; i++) {
            assertEquals(0, adapter.getItem(i).chapterIndex);
            assertEquals(PageState.Ready, adapter.getItem(i).state);
            assertTrue(adapter.getItem(i).layout.isBefore(adapter.getItem(i + 1).layout));
        }
        if (at + 1 < adapter.getCount()) {
            assertEquals(1, adapter.getItem(at + 1).chapterIndex);
        }

        // the list's view for it is the host's comment entry, with the chapter's count
        View entry = adapter.getView(at, null, pages.listView);
        assertTrue(String.valueOf(entry), entry instanceof NovelChapterEndCommentViewForShift);
        NovelChapterEndCommentViewForShift comment = (NovelChapterEndCommentViewForShift) entry;
        PageTurnTest.await("the count", () -> "本章评论·1".contentEquals(comment.commentCountView.getText()) ? Boolean.TRUE : null);
        assertEquals("全部评论", comment.rightTextView.getText().toString());
        AppRun.show(controller.getFbReader(), new File("target/screens/chapter-end-page/1-comment-page.png"));
    }
}
