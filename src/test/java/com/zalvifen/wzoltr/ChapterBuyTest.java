package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import ad.feed.model.OnlineBookInfo;
import app.cache2.ChapterStatus;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;
import backend.BackendServer;
import reader.sdk.plugin.core.ChapterRecord;

/**
 * Buying a locked chapter: the paid online book opens in the reader and its catalog opens the
 * locked second chapter; the novel server answers its content as unpaid (status 102, the opening
 * sentence as a preview, the price as buy_info), so the reader keeps the chapter's record, gives
 * it a pay page, and the reader's status page (ChapterConfig) puts the host's pay preview
 * (PayPreviewManager) over it with the server's price; "buy this chapter" sends the purchase to
 * the novel server, which answers unpaid, so the pay button comes back, a toast says the purchase
 * failed and the chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterBuyTest extends BackendTestBase {

    static final long BOOK = OfflineDownloadSteps.PAID_BOOK;
    static final String SCREENS = "target/screens/chapter-buy";

    /**
     * Opens the book's locked second chapter (20 beans against the starting balance of 30) from
     * the reader's catalog; waits for the paywall the server's unpaid answer brings up.
     */
    static PayPreviewManager openLockedChapter(FBReader reader, String screens) throws Exception {
        ReaderController controller = FBReader.getReaderController(reader);
        waitForFirstChapter(controller);
        attachSurface(controller.getPageWidget());
        pickChapter(controller, 1);

        NovelCoreReaderManagerCallbackImpl host = (NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(reader).launcher;
        PayPreviewManager paywall = AppRun.waitFor("the paywall", 15_000, () -> {
            PayPreviewManager shown = host.defaultPayPreviewManager;
            return shown != null && shown.inflatedView != null && shown.inflatedView.getParent() != null ? shown : null;
        });
        AppRun.show(reader, new File(screens, "1-paywall.png"));
        return paywall;
    }

    /**
     * Goes back from the locked chapter to the free first one, whose page keeps no chapter record,
     * so a locked chapter can be put there by hand (showLockedChapter).
     */
    static void backToFirstChapter(FBReader reader) throws Exception {
        ReaderController controller = FBReader.getReaderController(reader);
        pickChapter(controller, 0);
        waitForFirstChapter(controller);
    }

    static void waitForFirstChapter(ReaderController controller) throws InterruptedException {
        AppRun.waitFor("the first chapter's page", 15_000, () -> {
            ReaderPage page = controller.textView.getPage(PageDirection.current);
            return page != null && page.chapterIndex == 0 && page.endCursor != null ? page : null;
        });
    }

    /** The middle of the page opens the menu; its catalog lists the three chapters; one is tapped. */
    static void pickChapter(ReaderController controller, int index) throws InterruptedException {
        controller.actions.get("refreshPage").invoke(0, 0);
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        View catalogEntry = ReaderMenuTest.find(menu.mainMenu, "目录");
        assertNotNull(catalogEntry);
        catalogEntry.performClick();
        AppRun.idle(200);
        ListView chapters = menu.changeChapterMenu.chapterPanel.chapterListView;
        assertEquals(3, chapters.getAdapter().getCount());
        chapters.getAdapter().getView(index, null, chapters).performClick();
    }

    /**
     * The system makes the page widget's surface once the widget is laid out; Robolectric's holder
     * gives no canvas, so the widget draws into a bitmap surface (as in PageTurnTest), which lets
     * it draw its pages and follow the page state to its status views.
     */
    static void attachSurface(ZLAndroidWidget widget) throws InterruptedException {
        SurfaceHolder fake = widget.surfaceHolder;
        PageTurnTest.BitmapSurface surface = new PageTurnTest.BitmapSurface(widget.getWidth(), widget.getHeight());
        widget.surfaceHolder = widget.mSurfaceHolder = surface;
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) fake).getCallbacks()) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, PixelFormat.RGBA_8888, widget.getWidth(), widget.getHeight());
        }
        AppRun.idle(1600);
    }

    /** Starts the app and opens the paid book in the reader the way the shelf opens an online book. */
    static FBReader openBook(String screens) throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(screens)));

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
     * Puts the reader on a locked chapter by hand, for buy infos the server's chapter answer does
     * not give (the whole book, a balance too small): the reader's current record is that
     * chapter's pay record with its buy info (what is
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
        PayPreviewManager paywall = openLockedChapter(openBook(SCREENS), SCREENS);

        // The content request named the chapter; the server kept its text back.
        List<BackendServer.Call> content = OfflineDownloadSteps.novelCalls("content");
        assertEquals(OfflineDownloadSteps.cid(BOOK, 2), content.get(content.size() - 1).data.get("cid").getAsString());

        // The paywall: the chapter's title, the server's price, and "buy this chapter" (the
        // balance covers it); the page shows only the preview the server sent.
        assertEquals(ItemStatus.STATUS_NOT_PAY, paywall.payInfo.itemStatus);
        assertEquals(OfflineDownloadSteps.cid(BOOK, 2), new JSONObject(paywall.payInfo.extraInfo).getString("cid"));
        assertEquals("午后的蝉声能把人淹没。", paywall.payInfo.content);
        assertFalse(paywall.payInfo.content.contains("竹椅"));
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
