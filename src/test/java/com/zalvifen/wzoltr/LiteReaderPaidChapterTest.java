package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.reader.bridge.BookInfo;

/**
 * The lite reader opens a web book at the chapter its BookInfo names (chapterIndex); a paid
 * chapter's text stays unpaid (the server answers 402), so that chapter shows the error page, and
 * a free chapter opened from the catalog menu shows its text and hides the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderPaidChapterTest extends BackendTestBase {

    @Test
    public void liteReaderOpensTheSavedChapterAndAPaidOneStaysUnread() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/lite-reader-paid")));
        Application application = RuntimeEnvironment.getApplication();

        // The book's saved place is its second chapter, which is paid: its text stays unpaid, so
        // the page shows the error page for that chapter instead of text.
        BookInfo book = new BookInfo("4301003", "山居笔记", 2, "0", 1, "0:0:0", 0f, "", "{}");
        app.novel.reader.ReaderManager.getInstance().openLiteReader(application, book, false);
        Intent next = AppRun.waitFor("the lite reader", 10_000,
                () -> BookDetailTest.startedActivity(application, LiteReaderActivity.class));
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, next).setup().get();
        LiteReaderView view = reader.getLiteReaderView();

        AppRun.waitFor("the paid chapter's error page", 15_000, () -> view.errorPageView != null
                && view.errorPageView.getVisibility() == View.VISIBLE ? view.errorPageView : null);
        assertEquals(1, view.failedChapterIndex);
        assertNull(LiteReaderTextTest.shownText(view, 1));

        // The free first chapter, opened from the catalog menu, shows its text.
        view.performClick();
        AppRun.idle(300);
        reader.menuView.listView.performItemClick(null, 0, 0);
        String first = AppRun.waitFor("the free chapter's text", 15_000, () -> LiteReaderTextTest.shownText(view, 0));
        assertTrue(first, first.contains("山里的春天来得晚"));
        assertEquals(View.GONE, view.errorPageView.getVisibility());
    }

}
