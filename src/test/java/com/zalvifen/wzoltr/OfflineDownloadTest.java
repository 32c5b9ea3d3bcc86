package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.novel.download.data.NovelDownloadDataManager;
import app.shelf.media.feed.list.item.detail.ShelfGroup;
import backend.BackendServer;

/**
 * Offline download: the reader menu's offline item opens the download list of the book being
 * read; the list picks the book's free chapter, and "free download" fetches it from the novel
 * server into the book's chapter cache. Ticking the paid chapters too asks the server their price;
 * with too few beans the button asks to charge first and opens the buy panel, downloading nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest extends BackendTestBase {

    static final long BOOK = OfflineDownloadSteps.PAID_BOOK;

    @Test
    public void readerMenuOpensTheListDownloadsTheFreeChapterAndAsksToChargeForThePaidOnes() throws Exception {
        NovelDownloadListActivity page = OfflineDownloadSteps.openList("target/screens/offline-download", BOOK, 3, 1);
        OfflineDownloadSteps.waitForButton(page, R.string.novel_download_list_vip_btn_free_download);
        AppRun.show(page, new File("target/screens/offline-download/3-list.png"));
        assertEquals(String.valueOf(BOOK), page.bookId);
        assertEquals(1, NovelDownloadDataManager.getChapterList().size());
        assertEquals(page.getString(R.string.novel_download_list_vip_chapters_select, 1), page.vipSelectedChapter.getText().toString());

        page.vipSubmitButton.performClick();
        AppRun.waitFor("the download to finish", 15_000,
                () -> NovelDownloadDataManager.hasCurrentBook() ? null : page);
        List<BackendServer.Call> content = OfflineDownloadSteps.novelCalls("content");
        assertEquals(1, content.size());
        assertEquals(OfflineDownloadSteps.cid(BOOK, 1), content.get(0).data.get("cid").getAsString());
        File first = new File(NovelDownloadDataManager.buildChapterPath(String.valueOf(BOOK), OfflineDownloadSteps.cid(BOOK, 1)));
        assertTrue(new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8).startsWith("山里的春天来得晚。"));
        assertFalse(new File(NovelDownloadDataManager.buildChapterPath(String.valueOf(BOOK), OfflineDownloadSteps.cid(BOOK, 2))).exists());

        // Ticking the group takes in the paid chapters: the server prices them at 40 beans against
        // a balance of 30, so the button asks to charge first.
        ShelfGroup group = (ShelfGroup) page.downloadAdapter.displayItems.get(0);
        page.downloadAdapter.setGroupChecked(group, false, true);
        page.downloadAdapter.refreshCheckState();
        OfflineDownloadSteps.waitForButton(page, R.string.novel_download_list_vip_btn_charge_pay_download);
        List<BackendServer.Call> buy = OfflineDownloadSteps.novelCalls("buy");
        JsonObject check = buy.get(buy.size() - 1).data;
        assertEquals("checkprice", check.get("type").getAsString());
        assertEquals(40, page.buyChapterDetail.mChapterDetail.mBeanCount);
        assertEquals(30, page.buyChapterDetail.mBeanBalance);

        // The charge button opens the half-screen buy panel; nothing more is downloaded. (The
        // button takes one click in half a second of the device's clock.)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
        page.vipSubmitButton.performClick();
        AppRun.idle(500);
        AppRun.show(page, new File("target/screens/offline-download/4-charge.png"));
        assertTrue(page.payPreviewView != null && page.payPreviewView.getParent() != null);
        assertTrue(page.shouldShowChargeToast);
        assertEquals(1, OfflineDownloadSteps.novelCalls("content").size());
    }
}
