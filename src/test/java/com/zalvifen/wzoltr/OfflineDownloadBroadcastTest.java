package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.novel.download.DownloadTaskManager;
import app.novel.download.data.NovelDownloadDataManager;
import app.reader.bridge.BookInfo;

/**
 * The download broadcast (action DOWNLOADSTORY) for a book not on the shelf opens the download
 * list; once its chapters are downloaded, the book is put on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadBroadcastTest extends BackendTestBase {

    static final String BOOK = String.valueOf(OfflineDownloadSteps.FREE_BOOK);

    @Test
    public void downloadBroadcastOpensTheListAndShelvesTheDownloadedBook() throws Exception {
        OfflineDownloadSteps.startWithBook("target/screens/offline-download-broadcast", OfflineDownloadSteps.FREE_BOOK, 3, 3);
        Application app = RuntimeEnvironment.getApplication();
        BookInfo book = new BookInfo();
        book.id = BOOK;
        assertFalse(DownloadTaskManager.getInstance().isDownloaded(book));

        Intent broadcast = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
        broadcast.setPackage(app.getPackageName());
        broadcast.putExtra("gid", BOOK);
        broadcast.putExtra("filename", "青石巷的灯");
        broadcast.putExtra("free", "1");
        app.sendBroadcast(broadcast);
        Intent open = AppRun.waitFor("the download list", 5_000, () -> shadowOf(app).getNextStartedActivity());
        assertEquals(NovelDownloadListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("detail", open.getStringExtra(NovelDownloadListActivity.KEY_UBC_PAGE));

        NovelDownloadListActivity page = Robolectric.buildActivity(NovelDownloadListActivity.class, open).setup().get();
        OfflineDownloadSteps.waitForButton(page, R.string.novel_download_list_vip_btn_free_download);
        page.vipSubmitButton.performClick();
        AppRun.waitFor("the download to finish", 15_000,
                () -> NovelDownloadDataManager.hasCurrentBook() || !DownloadTaskManager.getInstance().isDownloaded(book) ? null : page);

        assertEquals(3, OfflineDownloadSteps.novelCalls("content").size());
        assertTrue(new File(NovelDownloadDataManager.buildChapterPath(BOOK, OfflineDownloadSteps.cid(OfflineDownloadSteps.FREE_BOOK, 3))).exists());
        assertTrue(DownloadTaskManager.getInstance().isDownloaded(book));
    }
}
