package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.novel.download.data.NovelDownloadDataManager;

/**
 * Offline download: the reader menu's offline item opens the download list of the book being
 * read; the list groups the book's chapters, picks its free ones, and "free download" fetches each
 * of them from the novel server into the book's chapter cache.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest extends BackendTestBase {

    final OfflineDownloadSteps novel = new OfflineDownloadSteps();

    @Before
    public void startNovelServer() throws Exception {
        novel.start();
    }

    @After
    public void stopNovelServer() {
        novel.stop();
    }

    @Test
    public void readerMenuOpensTheListAndDownloadsTheFreeChapters() throws Exception {
        NovelDownloadListActivity page = OfflineDownloadSteps.openList("target/screens/offline-download", 20, 5);
        OfflineDownloadSteps.waitForButton(page, R.string.novel_download_list_vip_btn_free_download);
        AppRun.show(page, new File("target/screens/offline-download/3-list.png"));

        // Two groups of up to 20 chapters and the footer; the free chapters are picked.
        assertEquals(OfflineDownloadSteps.BOOK, page.bookId);
        assertEquals(3, page.downloadAdapter.getItemCount());
        assertEquals(20, NovelDownloadDataManager.getChapterList().size());
        assertEquals(page.getString(R.string.novel_download_list_vip_chapters_select, 20), page.vipSelectedChapter.getText().toString());

        page.vipSubmitButton.performClick();
        AppRun.waitFor("the download to finish", 15_000,
                () -> NovelDownloadDataManager.hasCurrentBook() ? null : page);

        assertEquals(20, novel.contentAsked.size());
        for (int i = 0; i < 25; i++) {
            File cached = new File(NovelDownloadDataManager.buildChapterPath(OfflineDownloadSteps.BOOK, "c" + i));
            if (i < 20) {
                assertEquals("Text of chapter c" + i, new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
            } else {
                assertFalse(cached.exists());
            }
        }
    }
}
