package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.novel.data.ResponseCache;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.reader2.NovelItemClickHandler;
import app.novel.reader2.ReaderMenuManager;
import app.reader.bridge.BookInfo;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import backend.BackendServer;

/**
 * Steps shared by the offline download tests: the books the novel server keeps, the novel actions
 * the backend replacement received, and opening the download list from the reader menu.
 */
class OfflineDownloadSteps {

    /** Kept books: all three chapters free; and the first free, the second and third 20 beans each. */
    static final long FREE_BOOK = 4301001L;
    static final long PAID_BOOK = 4301003L;

    static String cid(long book, int number) {
        return String.valueOf(book * 1000 + number);
    }

    /** The data of the novel actions the server received of the given type, in order. */
    static List<BackendServer.Call> novelCalls(String type) {
        List<BackendServer.Call> out = new ArrayList<>();
        for (BackendServer.Call call : BackendTestBase.server.getCalls("/searchbox")) {
            if (call.params.has("type") && type.equals(call.params.get("type").getAsString())) {
                out.add(call);
            }
        }
        return out;
    }

    /** The chapter at index of the book's download state; readStatus 1 is free, 3 paid. */
    static MediaItemBase chapter(long book, int index, int readStatus) {
        MediaItemBase item = new MediaItemBase() { };
        item.cid = cid(book, index + 1);
        item.author = item.cid;
        item.chapterId = item.cid;
        item.chapterIndex = index;
        item.chapterCount = index + 1;
        item.title = "Chapter " + (index + 1);
        item.readStatus = readStatus;
        return item;
    }

    /**
     * Starts the app and gives the book the chapter state the download list reads (nothing in the
     * app fills it yet): freeCount free chapters, then paid ones up to chapterCount.
     */
    static Activity startWithBook(String screens, long book, int chapterCount, int freeCount) throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(screens)));

        ResponseCache state = new ResponseCache();
        state.savedAt = System.currentTimeMillis();
        state.cachedItems = new ArrayList<>();
        for (int i = 0; i < chapterCount; i++) {
            state.cachedItems.add(chapter(book, i, i < freeCount ? 1 : 3));
        }
        NovelDownloadDataManager.downloadStates.put(String.valueOf(book), state);
        return main;
    }

    /**
     * Opens the list with the reader menu's offline item (action 4), the way the reader does for
     * the book being read.
     */
    static NovelDownloadListActivity openList(String screens, long bookId, int chapterCount, int freeCount) throws Exception {
        Activity main = startWithBook(screens, bookId, chapterCount, freeCount);
        BookInfo book = new BookInfo();
        book.bookId = String.valueOf(bookId);
        assertTrue(new NovelItemClickHandler(ReaderMenuManager.getInstance(main)).handleAction(4, main, book));
        Intent open = AppRun.waitFor("the download list", 5_000, () -> shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(NovelDownloadListActivity.class, open).setup().get();
    }

    static NovelDownloadListActivity waitForButton(NovelDownloadListActivity page, int text) throws InterruptedException {
        String label = page.getString(text);
        return AppRun.waitFor("the button " + label, 10_000, () -> label.contentEquals(page.vipSubmitButton.getText()) ? page : null);
    }
}
