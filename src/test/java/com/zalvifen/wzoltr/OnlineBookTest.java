package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import ad.feed.model.OnlineBookInfo;
import app.cache2.BookReadType;
import app.cache2.PageModelList;
import app.novel.reader2.BookShelfManager;
import app.reader.menu.ReaderHelper;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;
import backend.BackendServer;

/**
 * An online book opens in the page reader the way the shelf opens it
 * (BookShelfManager.openOnlineBook): the reader reads it as an online book, its catalog comes from
 * the novel server (the "chapter" action, through the data service as the reader's listener), and
 * the first chapter's text is fetched (the "content" action) and laid out on the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBookTest extends BackendTestBase {

    static final long BOOK = OfflineDownloadSteps.FREE_BOOK;

    @Test
    public void shelfOpensAnOnlineBookWithItsFirstChapterFromTheServer() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/online-book")));

        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = BOOK;
        book.novelName = "青石巷的灯";
        book.cid = "0";
        BookShelfManager.getInstance(main).openOnlineBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(FBReader.class.getName(), open.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        assertEquals(String.valueOf(BOOK), controller.book.getNovelId());
        assertEquals(BookReadType.ORGANIZED_ONLINE, controller.book.getReadType());

        // The first chapter is laid out into the current page once its text has come.
        ReaderPage first = AppRun.waitFor("the first chapter's page", 15_000, () -> {
            ReaderPage page = controller.textView.getPage(PageDirection.current);
            return page != null && page.chapterIndex == 0 && page.endCursor != null ? page : null;
        });
        AppRun.show(reader, new File("target/screens/online-book/1-reader.png"));

        // The catalog came from the server: the book's three chapters, by cid.
        BackendServer.Call catalog = last(OfflineDownloadSteps.novelCalls("chapter"));
        assertEquals(String.valueOf(BOOK), catalog.data.get("gid").getAsString());
        PageModelList list = controller.getPageModelList();
        assertFalse(list.loadFailed);
        assertEquals(3, list.directory.chapters.size());
        assertEquals(OfflineDownloadSteps.cid(BOOK, 2), list.directory.getChapter(1).chapterId);
        assertEquals("第二章 旧信", list.directory.getChapter(1).chapterName);

        // The first chapter's text was asked for by its cid and shows on the page.
        BackendServer.Call content = last(OfflineDownloadSteps.novelCalls("content"));
        assertEquals(String.valueOf(BOOK), content.data.get("gid").getAsString());
        assertEquals(OfflineDownloadSteps.cid(BOOK, 1), content.data.get("cid").getAsString());
        String shown = ReaderTest.pageText(first);
        assertTrue(shown, shown.contains("雨从傍晚一直下到深夜，青石巷的石板被冲得发亮。"));
        assertFalse(shown, shown.contains("铁盒"));

        // The menu's "more" panel offers the online book's details.
        controller.actions.get("refreshPage").invoke(0, 0);
        ReaderMenuTest.click(ReaderHelper.getReaderMenu().mainMenu, "更多");
        assertEquals(View.VISIBLE, ReaderHelper.getReaderMenu().markMoreView.detailButton.getVisibility());
    }

    private static BackendServer.Call last(List<BackendServer.Call> calls) {
        assertFalse(calls.isEmpty());
        BackendServer.Call call = calls.get(calls.size() - 1);
        assertNotNull(call.data);
        return call;
    }

}
