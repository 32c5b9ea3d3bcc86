package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;
import com.google.gson.JsonObject;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import ad.feed.model.OnlineBookInfo;
import app.cache2.ChapterStatus;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.reader.ui.ReaderController;
import backend.BackendServer;
import reader.sdk.plugin.core.ChapterRecord;

/**
 * Buying a locked chapter: the paid online book opens in the reader; on its locked second chapter
 * the reader's status page (ChapterConfig) puts the host's pay preview (PayPreviewManager) over
 * the page with the chapter's price; "buy this chapter" sends the purchase to the novel server,
 * which answers unpaid, so the pay button comes back, a toast says the purchase failed and the
 * chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterBuyTest extends BackendTestBase {

    static final long BOOK = OfflineDownloadSteps.PAID_BOOK;
    static final String SCREENS = "target/screens/chapter-buy";

    /**
     * Opens the book the way the shelf opens an online book and puts the reader on its locked
     * second chapter (20 beans against the starting balance of 30): the reader's current record is
     * that chapter's pay record (the reader's online chapter load does not fill it yet), and the
     * page's status is "failed: pay", which shows the pay preview.
     */
    static PayPreviewManager openLockedChapter(String screens) throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(screens)));
        // The host's old-style pay preview is made only while this switch is on; nothing turns it on.
        NovelCoreReaderManagerCallbackImpl.payPreviewEnabled = true;

        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = BOOK;
        book.novelName = "山居笔记";
        book.cid = "0";
        BookShelfManager.getInstance(main).openOnlineBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(FBReader.class.getName(), open.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        AppRun.idle(300);
        ReaderController controller = FBReader.getReaderController(reader);
        assertEquals(String.valueOf(BOOK), controller.book.getNovelId());

        String cid = OfflineDownloadSteps.cid(BOOK, 2);
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("cost_beans", 20)
                .put("need_pay_beans", 20).put("affordable", 1).put("need_pay_text", "本章价格：");
        JSONObject extra = new JSONObject().put("gid", BOOK).put("cid", cid).put("buy_info", buyInfo.toString());
        controller.readRecord = new ReadRecord(cid, "夏", "本章为付费章节", extra.toString(), 1, "reader");

        ChapterRecord status = new ChapterRecord();
        status.status = ChapterStatus.FAILED_PAY_ERROR;
        assertTrue("the pay preview shows", ZLAndroidWidget.getStatusController(controller.widget).showStatus(status));
        AppRun.idle(300);
        AppRun.show(reader, new File(screens, "1-paywall.png"));
        NovelCoreReaderManagerCallbackImpl host = (NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(reader).launcher;
        PayPreviewManager paywall = host.defaultPayPreviewManager;
        assertNotNull(paywall);
        assertTrue(paywall.inflatedView.getParent() != null);
        return paywall;
    }

    @Test
    public void buyingTheLockedChapterAsksTheServerWhichAnswersUnpaidAndTheChapterStaysLocked() throws Exception {
        PayPreviewManager paywall = openLockedChapter(SCREENS);

        // The paywall: the chapter's title, its price, and "buy this chapter" (the balance covers it).
        assertEquals(ItemStatus.STATUS_NOT_PAY, paywall.payInfo.itemStatus);
        assertEquals(View.VISIBLE, paywall.previewRoot.getVisibility());
        assertEquals("夏", paywall.titleText.getText().toString());
        assertEquals("本章价格：20书豆", paywall.singlePriceTip.getText().toString());
        assertEquals(paywall.context.getString(R.string.novel_pay_preview_chapter_pay), paywall.payButton.getText().toString());
        assertEquals(BOOK, paywall.bookId);

        // Buy: the purchase of this chapter goes to the novel server, with auto-buy on.
        paywall.payButton.performClick();
        assertTrue(!paywall.payButton.isClickable());
        BackendServer.Call purchase = AppRun.waitFor("the purchase request", 10_000, () -> {
            List<BackendServer.Call> buy = OfflineDownloadSteps.novelCalls("buy");
            return buy.isEmpty() ? null : buy.get(buy.size() - 1);
        });
        JsonObject data = purchase.data;
        assertEquals("chapter", data.get("type").getAsString());
        assertEquals(String.valueOf(BOOK), data.get("gid").getAsString());
        assertEquals(OfflineDownloadSteps.cid(BOOK, 2), data.get("cid").getAsString());
        assertEquals(1, data.get("autobuy").getAsInt());

        // The server answers unpaid: the failure comes back, the button can be tapped again and
        // the paywall stays over the locked chapter.
        String failed = paywall.context.getString(R.string.novel_pay_preview_buy_failed);
        AppRun.waitFor("the failed purchase", 10_000, () -> paywall.payButton.isClickable() ? Boolean.TRUE : null);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, paywall.loadingView.getVisibility());
        assertEquals(View.VISIBLE, paywall.previewRoot.getVisibility());
        assertTrue(paywall.inflatedView.getParent() != null);
    }
}
