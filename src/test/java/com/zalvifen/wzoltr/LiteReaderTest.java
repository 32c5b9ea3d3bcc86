package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderHelper;

/**
 * The lite reader for web books: the host's ReaderManager.openLiteReader goes by name through the
 * reader's method dispatcher to the plugin side, which starts LiteReaderActivity with the book;
 * the page registers itself as the reader library's activity and lays out its chapter list; a tap
 * brings up the catalog menu, whose list scrolls to the chapter being read, and back closes the
 * menu before the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderTest extends BackendTestBase {

    @Test
    public void openLiteReaderShowsTheWebBookPage() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/lite-reader")));
        Application application = RuntimeEnvironment.getApplication();

        BookInfo book = new BookInfo("4301001", "web book", 2, "1", -1, "0:0:0", 0f, "", "{}");
        app.novel.reader.ReaderManager.getInstance().openLiteReader(application, book, false);

        Intent next = AppRun.waitFor("the lite reader", 10_000,
                () -> BookDetailTest.startedActivity(application, LiteReaderActivity.class));
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, next).setup().get();
        AppRun.idle(300);
        AppRun.show(reader, new File("target/screens/lite-reader/1-reader.png"));

        assertEquals("4301001", reader.getBookInfo().bookId);
        assertSame(reader, ReaderHelper.getCurrentActivity());
        LiteReaderView view = reader.getLiteReaderView();
        assertNotNull(LiteReaderView.getRecyclerView(view));
        assertSame(LiteReaderView.getAdapter(view), LiteReaderView.getRecyclerView(view).getAdapter());

        // A tap on the page brings up the catalog menu; back first closes the menu, then the page.
        view.performClick();
        AppRun.idle(300);
        assertTrue(reader.menuShown);
        // With a long catalog the list scrolls to the chapter being read.
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            titles.add("第" + i + "章");
        }
        reader.menuView.setItems(titles, 40);
        AppRun.idle(300);
        ListView list = reader.menuView.listView;
        assertTrue(list.getFirstVisiblePosition() + ".." + list.getLastVisiblePosition(),
                list.getFirstVisiblePosition() <= 40 && 40 <= list.getLastVisiblePosition());
        reader.onBackPressed();
        assertFalse(reader.menuShown);
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }
}
