package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.novel.download.data.NovelDownloadDataManager;
import app.shelf.media.feed.list.item.detail.ShelfGroup;

/**
 * Offline download of paid chapters: the price check of the ticked chapters shows too few beans,
 * so the button asks to charge first and opens the half-screen buy panel; nothing is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadChargeTest extends BackendTestBase {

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
    public void paidChaptersWithTooFewBeansAskToChargeAndDownloadNothing() throws Exception {
        novel.price = 50;
        novel.balance = 10;
        NovelDownloadListActivity page = OfflineDownloadSteps.openList("target/screens/offline-download-paid", 0, 5);
        // No chapter is free, so none is picked until the reader ticks the group.
        assertEquals(0, NovelDownloadDataManager.getChapterList().size());
        ShelfGroup group = (ShelfGroup) page.downloadAdapter.displayItems.get(0);
        page.downloadAdapter.setGroupChecked(group, false, true);
        page.downloadAdapter.refreshCheckState();
        OfflineDownloadSteps.waitForButton(page, R.string.novel_download_list_vip_btn_charge_pay_download);
        assertEquals(5, NovelDownloadDataManager.getChapterList().size());
        assertEquals("0|1|2|3|4", novel.lastBuy().get("cids").getAsString());
        assertEquals("checkprice", novel.lastBuy().get("type").getAsString());

        // Too few beans: the button asks to charge first and opens the half-screen buy panel.
        page.vipSubmitButton.performClick();
        AppRun.idle(500);
        AppRun.show(page, new File("target/screens/offline-download-paid/3-charge.png"));
        assertTrue(page.payPreviewView != null && page.payPreviewView.getParent() != null);
        assertTrue(page.shouldShowChargeToast);
        assertTrue(novel.contentAsked.isEmpty());
        assertFalse(NovelDownloadDataManager.hasCurrentBook());
    }
}
