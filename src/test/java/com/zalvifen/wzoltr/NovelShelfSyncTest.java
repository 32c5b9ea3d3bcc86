package com.zalvifen.wzoltr;

import static com.zalvifen.wzoltr.NovelServerTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import app.searchbox.download.SearchBoxDownloadDao;
import novel.shelf.sync.BookShelfGetRequest;
import novel.shelf.sync.BookShelfSync;
import novel.shelf.sync.NovelCloudSyncTask;

/**
 * The shelf the novel server's stand-in keeps for the user changes as the app's cloud sync adds and
 * deletes books; the shelf fetch lists the books on it and, from the sync time it stored, the books
 * deleted since.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelShelfSyncTest extends BackendTestBase {

    /** A book the server keeps. */
    private static final long OTHER_BOOK = 4301002L;

    @Test
    public void shelfKeepsWhatTheAppAddsAndReportsWhatItDeletes() throws Exception {
        NovelServerTest.startApp("target/screens/novel-shelf");

        BookChapterPage empty = fetch(new BookShelfGetRequest(false, "", true));
        assertTrue(empty.chapters.isEmpty());

        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = OTHER_BOOK;
        book.operateStatus = "add";
        book.chapterId = OTHER_BOOK * 1000 + 2;
        book.weight = 35;
        book.lastReadTime = 1_700_000_000_000L;
        book.operateTime = 1_700_000_100_000L;
        assertEquals("", fetch(new NovelCloudSyncTask(book, "")));

        BookChapterPage shelf = fetch(new BookShelfGetRequest(false, "", false));
        assertEquals(1, shelf.chapters.size());
        OnlineBookInfo kept = shelf.chapters.get(0);
        assertEquals(OTHER_BOOK, kept.gid);
        assertEquals("星港来信", kept.novelName);
        assertEquals("周远帆", kept.author);
        assertEquals(35f, kept.weight, 0.001f);
        assertEquals("1", shelf.totalCount);

        // The shelf tab's full load merges the fetched books into the local shelf: a book the
        // device lacks is stored with its current chapter id in the currentcid column.
        kept.currentCid = String.valueOf(book.chapterId);
        BookShelfSync.mergeShelfItems(Collections.singletonList(kept));
        String storedCid = AppRun.waitFor("the merged shelf row", 10_000, () -> {
            try (Cursor row = SearchBoxDownloadDao.getInstance().queryByGid(OTHER_BOOK)) {
                return row != null && row.moveToFirst() ? row.getString(row.getColumnIndex("currentcid")) : null;
            }
        });
        assertEquals(String.valueOf(book.chapterId), storedCid);

        // Deleting it: the next fetch (from the stored sync time) lists no books and names it as deleted.
        book.operateStatus = "del";
        fetch(new NovelCloudSyncTask(book, ""));
        BookChapterPage after = fetch(new BookShelfGetRequest(false, "", false));
        assertTrue(after.chapters.isEmpty());
        assertEquals(1, after.tags.size());
        assertEquals(String.valueOf(OTHER_BOOK), after.tags.get(0));
    }

}
