package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ad.feed.model.ChapterPage;
import app.net.callback.ResultCallback;
import app.reader.bridge.ItemStatus;
import backend.BackendServer;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.ProgressSyncManager;

/**
 * Charging beans from the paywall: with too few beans for the whole book, "charge and buy" opens
 * the half-screen charge panel, which asks the novel server for the bean products (beanproduct,
 * with the beans still needed) and picks the first that covers them; paying orders the chosen
 * product from the cashier (polymercashierpurchase), which answers unpaid: the purchase fails,
 * no beans are credited and the chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanChargeTest extends BackendTestBase {

    static final String SCREENS = "target/screens/bean-charge";

    @Test
    public void chargingFromThePaywallOrdersABeanProductWhichStaysUnpaid() throws Exception {
        FBReader reader = ChapterBuyTest.openBook(SCREENS);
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
        panel.buyButton.performClick();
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
