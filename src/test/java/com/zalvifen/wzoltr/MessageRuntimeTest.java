package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem;
import app.cache2.PageModelList;
import app.novel.reader2.BookShelfManager;
import app.reader.page.PageDirection;
import app.reader.ui.ReaderController;

/**
 * The message runtime (app.messages) as the reader uses it: a local book read from its file for the
 * first time has its page list saved as a RecordBatch of Records and its chapter directory as a
 * Holder of RemoteOptions (BookLoadTask, through ReaderHelper.toPbChapterSource / toPbBook); the
 * next time the book opens, both are parsed back (RecordBatch.PARSER, Holder.parser) and the book
 * opens from them without reading and saving the file again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRuntimeTest extends BackendTestBase {

    @Test
    public void aLocalBookKeepsItsListsAsRecordsAndReopensFromThem() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/messages")));
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "records.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            text.append("第").append(i).append("章 山行\n");
            for (int p = 0; p < 40; p++) {
                text.append("远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = 4747L;
        book.novelName = "山行";
        book.bookPath = txt.getAbsolutePath();

        // First open: the file is read and both lists are written as records.
        ActivityController<FBReader> first = open(main, book);
        PageModelList read = FBReader.getReaderController(first.get()).getPageModelList();
        assertFalse(read.loadFailed);
        File pages = new File(PageModelList.getCachePath("4747", BookReadType.PLAIN_OFFLINE));
        File chapters = new File(ChapterDirectory.cacheFilePath("4747", BookReadType.PLAIN_OFFLINE));
        assertTrue(pages.isFile());
        assertTrue(chapters.isFile());

        // The records parse back into the same lists (the loaders the next open uses).
        PageModelList pagesBack = new PageModelList();
        assertTrue(pagesBack.loadFromFile("4747", BookReadType.PLAIN_OFFLINE));
        assertEquals("4747", pagesBack.bookId);
        assertEquals("zh", pagesBack.language);
        assertEquals(BookReadType.PLAIN_OFFLINE, pagesBack.readType);
        assertEquals(read.items.size(), pagesBack.items.size());
        ChapterItem model = pagesBack.getModelAt(0);
        assertEquals(read.getModelAt(0).modelSite, model.modelSite);
        assertEquals(0, model.start);
        assertEquals(3, model.length);
        assertEquals(txt.getAbsolutePath(), model.sourceSite);
        ChapterDirectory chaptersBack = new ChapterDirectory();
        assertTrue(chaptersBack.loadFromPbFile("4747", BookReadType.PLAIN_OFFLINE));
        assertEquals("4747", chaptersBack.bookId);
        assertEquals(read.directory.novelName, chaptersBack.novelName);
        assertEquals(3, chaptersBack.chapters.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("第" + (i + 1) + "章 山行", chaptersBack.getChapter(i).chapterName);
            assertEquals(txt.getAbsolutePath(), chaptersBack.getChapter(i).extraInfo);
            assertEquals("1", chaptersBack.getChapter(i).sourceId);
            assertEquals(BookReadType.PLAIN_OFFLINE, chaptersBack.getChapter(i).readType);
        }

        // Second open: the book opens from the records; they are not written again.
        long pagesWritten = pages.lastModified();
        long chaptersWritten = chapters.lastModified();
        first.get().finish();
        first.pause().stop().destroy();
        AppRun.idle(300);
        ActivityController<FBReader> second = open(main, book);
        ReaderController controller = FBReader.getReaderController(second.get());
        PageModelList reopened = controller.getPageModelList();
        assertNotSame(read, reopened);
        assertFalse(reopened.loadFailed);
        assertEquals(3, reopened.directory.chapters.size());
        assertEquals("第2章 山行", reopened.directory.getChapter(1).chapterName);
        assertEquals(read.totalLength, reopened.totalLength);
        assertTrue(ReaderTest.pageText(controller.textView.getPage(PageDirection.current))
                .startsWith("第1章 山行\n远上寒山石径斜"));
        assertEquals(pagesWritten, pages.lastModified());
        assertEquals(chaptersWritten, chapters.lastModified());
    }

    /** Opens the book the way the shelf does and waits until its first page is laid out. */
    private static ActivityController<FBReader> open(Activity main, OnlineBookInfo book) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookShelfManager.getInstance(main).openLocalBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, open).setup();
        ReaderController controller = FBReader.getReaderController(reader.get());
        AppRun.idle(300);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading
                || controller.textView.getPage(PageDirection.current) == null ? null : Boolean.TRUE);
        return reader;
    }
}
