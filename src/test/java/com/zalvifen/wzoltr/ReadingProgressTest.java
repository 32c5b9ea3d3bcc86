package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;
import app.searchbox.download.SearchBoxDownloadDao;

/**
 * Where a shelf book was left is kept: the reader, when it goes away, saves the page's chapter and
 * position to the book's shelf record ("rps:chapter_position"); the shelf hands that record to the
 * reader the next time, and the book opens there.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingProgressTest extends BackendTestBase {

    private static final long GID = 4_200_000_777L;

    @Test
    public void bookReopensWhereItWasLeft() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/reading-progress")));
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "progress.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            text.append("第").append(i).append("章 山行\n");
            for (int p = 0; p < 40; p++) {
                text.append("其").append(i).append("之").append(p + 1).append("：远上寒山石径斜，白云生处有人家。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = GID;
        book.novelName = "山行";
        BookShelfManager.getInstance(main).saveBook(book, true);
        AppRun.waitFor("the shelf record", 10_000, () -> BookShelfManager.getInstance(main).isOnShelf(GID) ? true : null);

        // first time: the book opens at its start
        ActivityController<FBReader> first = open(main, txt);
        ReaderController controller = FBReader.getReaderController(first.get());
        assertEquals(0, controller.textView.getPage(PageDirection.current).chapterIndex);

        // the reader goes to the second chapter's fourth paragraph, and is closed
        controller.openChapter(1, "3:0:0");
        assertEquals(1, controller.textView.getPage(PageDirection.current).chapterIndex);
        first.pause().stop().destroy();
        String saved = AppRun.waitFor("the saved position", 10_000, () -> {
            String position = SearchBoxDownloadDao.getInstance().queryBookInfo(GID, false).viewPosition;
            return position != null && position.startsWith("rps:") ? position : null;
        });
        assertEquals("rps:1_3:0:0", saved);
        // the shelf's open-by-gid lookup (BookShelfManager.openBook) hands the same position on
        assertEquals(saved, SearchBoxDownloadDao.getInstance().querySearchBoxDownloadsByGid(GID).get(0).viewPosition);

        // opened again from the shelf record: the second chapter, at that paragraph
        ActivityController<FBReader> again = open(main, txt);
        controller = FBReader.getReaderController(again.get());
        ReaderPage page = controller.textView.getPage(PageDirection.current);
        assertEquals(1, controller.getCurrentChapterIndex());
        assertEquals(1, page.chapterIndex);
        assertEquals("3:0:0", page.position);
        StringBuilder words = new StringBuilder();
        for (app.reader.state.AdLayoutState at = new app.reader.state.AdLayoutState(page.startCursor);
                words.length() < 5 && !at.isEnd(); at.moveToNextWord()) {
            words.append(at.getWord());
        }
        assertTrue(words.toString(), words.toString().startsWith("其2之3："));
    }

    /** Opens the shelf record of the book, with its file, the way the shelf opens a local book. */
    private static ActivityController<FBReader> open(Activity main, File txt) throws Exception {
        OnlineBookInfo record = SearchBoxDownloadDao.getInstance().queryBookInfo(GID, false);
        record.bookPath = txt.getAbsolutePath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookShelfManager.getInstance(main).openLocalBook(main, record, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, open).setup();
        ReaderController controller = FBReader.getReaderController(reader.get());
        AppRun.waitFor("the book read", 10_000, () -> controller.loading
                || controller.textView.getPage(PageDirection.current) == null ? null : Boolean.TRUE);
        return reader;
    }
}
