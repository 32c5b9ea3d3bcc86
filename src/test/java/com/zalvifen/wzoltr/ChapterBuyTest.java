package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
     * second chapter (20 beans against the starting balance of 30).
     */
    static PayPreviewManager openLockedChapter(String screens) throws Exception {
        FBReader reader = openBook(screens);
        PayPreviewManager paywall = showLockedChapter(reader, 2, "chapter", 20, 20, 1);
        AppRun.show(reader, new File(screens, "1-paywall.png"));
        return paywall;
    }

    /** Starts the app and opens the paid book in the reader the way the shelf opens an online book. */
    static FBReader openBook(String screens) throws Exception {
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
        assertEquals(String.valueOf(BOOK), FBReader.getReaderController(reader).book.getNovelId());
        return reader;
    }

    /**
     * Puts the reader on a locked chapter: the reader's current record is that chapter's pay
     * record (the reader's online chapter load does not fill it yet) with its buy info (what is
     * bought, "chapter" or "all"; its price; the beans still to pay; whether the balance covers
     * it), and the page's status is "failed: pay", which shows the host's pay preview.
     */
    static PayPreviewManager showLockedChapter(FBReader reader, int number, String buyType, int cost, int need,
                                               int affordable) throws Exception {
        ReaderController controller = FBReader.getReaderController(reader);
        String cid = OfflineDownloadSteps.cid(BOOK, number);
        JSONObject buyInfo = new JSONObject().put("buy_type", buyType).put("cost_beans", cost)
                .put("need_pay_beans", need).put("affordable", affordable).put("need_pay_text", "本章价格：");
        JSONObject extra = new JSONObject().put("gid", BOOK).put("cid", cid).put("buy_info", buyInfo.toString());
        controller.readRecord = new ReadRecord(cid, TITLES[number - 1], "本章为付费章节", extra.toString(), number - 1, "reader");

        ChapterRecord status = new ChapterRecord();
        status.status = ChapterStatus.FAILED_PAY_ERROR;
        assertTrue("the pay preview shows", ZLAndroidWidget.getStatusController(controller.widget).showStatus(status));
        AppRun.idle(300);
        NovelCoreReaderManagerCallbackImpl host = (NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(reader).launcher;
        PayPreviewManager paywall = host.defaultPayPreviewManager;
        assertNotNull(paywall);
        assertTrue(paywall.inflatedView.getParent() != null);
        assertEquals(cid, new JSONObject(paywall.payInfo.extraInfo).getString("cid"));
        return paywall;
    }

    /** The kept book's chapter titles. */
    static final String[] TITLES = {"春", "夏", "秋"};

    /** The latest "buy" request the novel server receives once it holds more than {@code before} of them. */
    static BackendServer.Call nextBuyCall(int before) throws InterruptedException {
        return AppRun.waitFor("the purchase request", 10_000, () -> {
            List<BackendServer.Call> buy = OfflineDownloadSteps.novelCalls("buy");
            return buy.size() > before ? buy.get(buy.size() - 1) : null;
        });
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
        int before = OfflineDownloadSteps.novelCalls("buy").size();
        paywall.payButton.performClick();
        assertFalse(paywall.payButton.isClickable());
        BackendServer.Call purchase = nextBuyCall(before);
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
