package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ad.feed.model.ChapterPage;
import app.cache2.ChapterStatus;
import app.net.callback.ResultCallback;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.reader.ui.ReaderController;
import backend.BackendServer;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.ProgressSyncManager;
import reader.sdk.plugin.core.ChapterRecord;

/**
 * Charging beans from the paywall (signed in; a chapter that asks to sign in first shows the
 * login block, whose login page closes at once here): with too few beans for the whole book, "charge and buy" opens
 * the half-screen charge panel, which asks the novel server for the bean products (beanproduct,
 * with the beans still needed) and picks the first that covers them; paying orders the chosen
 * product from the cashier (polymercashierpurchase), which answers unpaid: the purchase fails,
 * no beans are credited and the chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanChargeTest extends BackendTestBase {

    static final String SCREENS = "target/screens/bean-charge";

    /**
     * A chapter the reader must sign in for: the paywall shows its login block instead of the
     * price; its login button opens the login page for a purchase, which has no sign-in to offer
     * here and closes, leaving the chapter locked.
     */
    static void signInFirst(FBReader reader) throws Exception {
        ReaderController controller = FBReader.getReaderController(reader);
        String cid = OfflineDownloadSteps.cid(ChapterBuyTest.BOOK, 2);
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("cost_beans", 20)
                .put("need_pay_beans", 20).put("affordable", 1).put("need_pay_text", "本章价格：");
        JSONObject extra = new JSONObject().put("gid", ChapterBuyTest.BOOK).put("cid", cid).put("buy_info", buyInfo.toString());
        controller.readRecord = new ReadRecord(cid, "夏", "本章为付费章节", extra.toString(), 1, "reader");
        ChapterRecord status = new ChapterRecord();
        status.status = ChapterStatus.FAILED_LOGIN_ERROR;
        assertTrue(ZLAndroidWidget.getStatusController(controller.widget).showStatus(status));
        AppRun.idle(300);
        NovelCoreReaderManagerCallbackImpl host = (NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(reader).launcher;
        PayPreviewManager paywall = host.defaultPayPreviewManager;
        assertNotNull(paywall);
        assertEquals(ItemStatus.STATUS_NOT_LOGIN, paywall.payInfo.itemStatus);
        assertEquals(View.VISIBLE, paywall.loginRoot.getVisibility());
        assertEquals(View.GONE, paywall.previewRoot.getVisibility());
        AppRun.show(reader, new File(SCREENS, "0-login.png"));

        paywall.rootView.findViewById(R.id.btn_novel_pay_login).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(ReaderLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("novel_pay", login.getStringExtra("LOGIN_SOURCE"));
        assertEquals(1002, login.getIntExtra("LOGIN_REQUEST_CODE", 0));
        ReaderLoginActivity page = Robolectric.buildActivity(ReaderLoginActivity.class, login).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.novel_reader_login_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, paywall.loginRoot.getVisibility());
    }

    @Test
    public void chargingFromThePaywallOrdersABeanProductWhichStaysUnpaid() throws Exception {
        FBReader reader = ChapterBuyTest.openBook(SCREENS);
        ChapterBuyTest.openLockedChapter(reader, SCREENS);
        ChapterBuyTest.backToFirstChapter(reader);
        signInFirst(reader);

        // Chapter 3 offers the whole book: 40 beans against the balance of 30, 10 still needed.
        PayPreviewManager paywall = ChapterBuyTest.showLockedChapter(reader, 3, "all", 40, 10, 0);
        paywall.payButton.performClick();

        // The charge panel asks for the products for the 10 beans still needed.
        BackendServer.Call products = AppRun.waitFor("the bean products request", 10_000, () -> {
            List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("beanproduct");
            return calls.isEmpty() ? null : calls.get(0);
        });
        assertEquals("half", products.data.get("pagetype").getAsString());
        assertEquals(10, products.data.get("need_beans").getAsInt());
        NovelPayPreviewView panel = paywall.payPreviewView;
        assertNotNull(panel);
        AppRun.waitFor("the products on the panel", 10_000, () -> panel.chargeProducts.isEmpty() ? null : Boolean.TRUE);
        AppRun.show(reader, new File(SCREENS, "1-charge.png"));
        assertSame(paywall.rootView, panel.getParent());
        assertEquals(6, panel.chargeProducts.size());
        assertEquals("600书豆", panel.cell1Container.getText().toString());
        assertEquals("还差10书豆", panel.tipView.getText().toString());
        // the first product covers the beans still needed and is chosen
        assertEquals(0, panel.selectedOption);
        assertEquals("beans_600", panel.cell3TextContainer.id);

        // Pick the third product and pay: the order goes to the cashier, which answers unpaid.
        panel.cell1TagIcon.performClick();
        assertEquals(2, panel.selectedOption);
        panel.purchaseButton.performClick();
        BackendServer.Call order = AppRun.waitFor("the cashier order", 10_000, () -> {
            List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("polymercashierpurchase");
            return calls.isEmpty() ? null : calls.get(0);
        });
        assertEquals("beans_3000", order.data.get("product_id").getAsString());
        assertEquals("3000书豆", order.data.get("desc").getAsString());
        assertEquals(30f, order.data.get("price").getAsFloat(), 0f);
        assertEquals("novel", order.data.get("app_code").getAsString());
        assertEquals("nuomipay", order.data.get("cashservice").getAsString());
        String failed = paywall.context.getString(R.string.novel_pay_preview_buy_failed);
        AppRun.waitFor("the failed charge", 10_000, () -> failed.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        AppRun.show(reader, new File(SCREENS, "2-unpaid.png"));

        // No beans were credited: the balance is still 30, which covers chapter 2 alone but not
        // chapters 2 and 3 together; the chapter stays locked under its paywall and no purchase
        // was sent.
        AtomicReference<ChapterPage> detail = new AtomicReference<>();
        ProgressSyncManager.getInstance().requestBuyDetail(reader, ChapterBuyTest.BOOK,
                OfflineDownloadSteps.cid(ChapterBuyTest.BOOK, 2), 0, new ResultCallback<ChapterPage>() {
                    @Override
                    public void onSuccess(ChapterPage page) {
                        detail.set(page);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        ChapterPage page = AppRun.waitFor("the purchase detail", 10_000, detail::get);
        assertEquals(30, page.pageNum);
        assertEquals(2, page.chapters.size());
        assertEquals(1, page.chapters.get(0).affordable);
        assertEquals(0, page.chapters.get(1).affordable);
        assertEquals(40, page.chapters.get(1).shortOfBeans + 30);
        assertEquals(ItemStatus.STATUS_NOT_PAY, paywall.payInfo.itemStatus);
        assertEquals(View.VISIBLE, paywall.previewRoot.getVisibility());
        assertTrue(paywall.inflatedView.getParent() != null);
        for (BackendServer.Call buy : OfflineDownloadSteps.novelCalls("buy")) {
            assertTrue(buy.data.toString(), !buy.data.has("type") || "checkprice".equals(buy.data.get("type").getAsString()));
        }
    }
}
