package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenreto.scg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import ad.feed.model.OnlineBookInfo;
import app.cache2.PageModelList;
import app.novel.reader2.BookShelfManager;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.page.PageDirection;
import app.reader.state.AdLayoutState;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/**
 * A local plain-text book on the shelf opens in the page reader the way the shelf opens it
 * (BookShelfManager.openLocalBook): the reader gets the book, registers its page actions, reads the
 * file into its page list and shows the first chapter's opening text on its first page.
 * The app starts first, so NovelSdk.init has run. A gone file or unmounted storage opens no reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends BackendTestBase {

    @Test
    public void shelfOpensALocalBookInTheReader() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/reader")));

        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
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
        // A book whose file is gone, or no mounted storage: a toast, and no reader opens.
        OnlineBookInfo gone = new OnlineBookInfo();
        gone.gid = 4343L;
        gone.novelName = "不在";
        gone.bookPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.txt").getAbsolutePath();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookShelfManager.getInstance(main).openLocalBook(main, gone, "shelf", false);
        AppRun.idle(200);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.novel_init_fail), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        BookShelfManager.getInstance(main).openLocalBook(main, gone, "shelf", false);
        AppRun.idle(200);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.novel_common_no_sdcard), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = 4242L;
        book.novelName = "山行";
        book.siteId = 0;
        book.bookPath = txt.getAbsolutePath();
        BookShelfManager.getInstance(main).openLocalBook(main, book, "shelf", false);

        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(FBReader.class.getName(), open.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        AppRun.idle(500);
        AppRun.show(reader, new File("target/screens/reader/1-reader.png"));

        // The reader holds the shelf's book: its id, name and file; its page actions are registered
        // and the restore task has prepared it.
        ReaderController controller = FBReader.getReaderController(reader);
        assertNotNull(controller.book);
        assertEquals("4242", controller.book.getNovelId());
        assertEquals("山行", controller.book.getDisplayName());
        assertEquals(txt.getAbsolutePath(), controller.book.File.getPath());
        assertTrue(controller.actions.containsKey("nextPage"));
        assertTrue(controller.actions.containsKey("previousPage"));
        assertTrue(controller.isReady());
        assertTrue(reader.isActionAllowed());

        // The book is read from its file (BookLoadTask, through the data service as the reader's
        // listener): the text view's page list is the repository's readerData and has the three
        // chapters; the saved position (the start) is laid out into the current page, whose text
        // begins with the first chapter's title and goes on with its first lines.
        AppRun.waitFor("the book read", 10_000, () -> controller.loading ? null : Boolean.TRUE);
        PageModelList list = controller.getPageModelList();
        assertSame(list, ReaderBookRepository.getInstance().readerData);
        assertFalse(list.loadFailed);
        assertEquals(3, list.directory.chapters.size());
        assertEquals("第2章 山行", list.directory.getChapter(1).chapterName);
        ReaderPage first = controller.textView.getPage(PageDirection.current);
        assertNotNull(first);
        assertEquals(0, first.chapterIndex);
        String shown = pageText(first);
        assertTrue(shown, shown.startsWith("第1章 山行\n远上寒山石径斜，白云生处有人家。"));
        assertFalse(shown, shown.contains("第2章"));
        assertTrue(first.layouts.size() > 1);

        // The next page is there to turn to: it goes on where the first page ends.
        assertTrue(controller.textView.hasNext());
        ReaderPage next = controller.textView.getPage(PageDirection.next);
        String nextShown = pageText(next);
        assertFalse(nextShown.isEmpty());
        assertTrue(nextShown, text.toString().replace("\n", "").contains((shown + nextShown).replace("\n", "")));
    }

    /** The words a page holds, from its start cursor to its end cursor; a paragraph ends with a newline. */
    static String pageText(ReaderPage page) {
        AdLayoutState at = new AdLayoutState(page.startCursor);
        AdLayoutState end = page.endCursor;
        StringBuilder text = new StringBuilder();
        while (!(at.group.index == end.group.index && at.offset >= end.offset)) {
            if (at.isEnd()) {
                text.append('\n');
                if (!at.moveToNextParagraph()) {
                    break;
                }
            } else {
                text.append(at.getWord());
                at.moveToNextWord();
            }
        }
        return text.toString();
    }
}
