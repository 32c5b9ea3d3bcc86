package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ad.feed.model.OnlineBookInfo;
import app.novel.data.BookSummary;
import app.novel.reader2.BookShelfManager;
import app.novel.shelf.NovelShelfUtils;

/**
 * Book detail of a book already on the shelf: the shelf button offers the bookshelf, start reading
 * opens the reader on the book.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailOnShelfTest extends BackendTestBase {

    static final long GID = BookDetailTest.GID;

    /**
     * A book already on the shelf: the detail page (opened the way the shelf opens a book by its
     * summary) labels the button "去书架"; start reading opens the reader on the book, and the shelf
     * button opens the bookshelf tab instead of adding the book again.
     */
    @Test
    public void aBookOnTheShelfStartsReadingAndOpensTheBookshelfTab() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/book-detail-on-shelf")));
        Application app = RuntimeEnvironment.getApplication();
        OnlineBookInfo shelved = new OnlineBookInfo();
        shelved.gid = GID;
        shelved.novelName = "青石巷的灯";
        shelved.type = 1;
        BookShelfManager.getInstance(app).saveBook(shelved, true);
        AppRun.waitFor("the shelf row", 10_000, () -> BookShelfManager.getInstance(app).isOnShelf(GID) ? true : null);

        BookSummary summary = new BookSummary();
        summary.bookId = String.valueOf(GID);
        summary.title = shelved.novelName;
        NovelShelfUtils.openBookSummary(summary);
        Intent next = AppRun.waitFor("the book detail page", 5_000, () -> BookDetailTest.startedActivity(app, DiscoveryNovelDetailActivity.class));
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, next)
                .setup().get();
        AppRun.idle(300);

        View addToShelf = detail.findViewById(com.example.novelaarmerge.R.id.btn_add_to_shelf);
        assertEquals("去书架",
                ((TextView) addToShelf.findViewById(com.example.novelaarmerge.R.id.tv_text)).getText().toString());
        // Start reading hands the book on to the reader.
        detail.findViewById(com.example.novelaarmerge.R.id.btn_start_read).performClick();
        Intent reader = AppRun.waitFor("the reader", 5_000, () -> BookDetailTest.startedActivity(app, FBReader.class));
        assertTrue(String.valueOf(reader.getExtras().get("bookInfo")).contains("\"gid\":\"" + GID + "\""));

        AppRun.idle(600); // the buttons drop a tap within 500 ms of the last one
        addToShelf.performClick();
        Intent home = AppRun.waitFor("the bookshelf tab", 5_000, () -> BookDetailTest.startedActivity(app, NovelHomeActivity.class));
        assertEquals(NovelHomeActivity.Tab.BOOKSHELF.id, new JSONObject(home.getStringExtra("param")).optInt("tab"));
    }

}
