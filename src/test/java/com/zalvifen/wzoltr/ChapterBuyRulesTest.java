package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;
import java.util.List;

import app.novel.reader.NovelPrefs;
import backend.BackendServer;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.ProgressSyncManager;

/**
 * The paywall's rules: the auto-buy switch travels with the purchase; with too few beans the pay
 * button opens the charge panel instead of sending a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterBuyRulesTest extends BackendTestBase {

    static final String SCREENS = "target/screens/chapter-buy-rules";

    @Test
    public void autoBuyGoesWithThePurchaseAndTooFewBeansOpenTheChargePanel() throws Exception {
        FBReader reader = ChapterBuyTest.openBook(SCREENS);

        // Chapter 2 (20 beans, covered), opened from the catalog: auto-buy is on by default;
        // switching it off keeps the choice as the reader's setting and sends 0 with the purchase,
        // which the server refuses.
        PayPreviewManager paywall = ChapterBuyTest.openLockedChapter(reader, SCREENS);
        assertTrue(paywall.autoBuyChecked);
        assertEquals(View.VISIBLE, paywall.autoBuyContainer.getVisibility());
        paywall.autoBuyContainer.performClick();
        assertFalse(paywall.autoBuyChecked);
        assertFalse(NovelPrefs.isAutoBuyEnabled());

        int before = OfflineDownloadSteps.novelCalls("buy").size();
        paywall.payButton.performClick();
        BackendServer.Call purchase = ChapterBuyTest.nextBuyCall(before);
        assertEquals("chapter", purchase.data.get("type").getAsString());
        assertEquals(OfflineDownloadSteps.cid(ChapterBuyTest.BOOK, 2), purchase.data.get("cid").getAsString());
        assertEquals(0, purchase.data.get("autobuy").getAsInt());
        AppRun.waitFor("the failed purchase", 10_000, () -> paywall.payButton.isClickable() ? Boolean.TRUE : null);

        // Chapter 3 offers the whole book: its two paid chapters cost 40 beans against the balance
        // of 30, so the button offers to charge and buy, with no auto-buy switch; it opens the
        // half-screen charge panel over the paywall and sends no purchase.
        ChapterBuyTest.backToFirstChapter(reader);
        PayPreviewManager whole = ChapterBuyTest.showLockedChapter(reader, 3, "all", 40, 10, 0);
        assertSame(paywall, whole);
        assertEquals("秋", whole.titleText.getText().toString());
        assertEquals("本章价格：10书豆", whole.singlePriceTip.getText().toString());
        assertEquals(whole.context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook),
                whole.payButton.getText().toString());
        assertEquals(View.INVISIBLE, whole.autoBuyContainer.getVisibility());

        before = OfflineDownloadSteps.novelCalls("buy").size();
        whole.payButton.performClick();
        AppRun.idle(500);
        AppRun.show(reader, new File(SCREENS, "3-charge.png"));
        NovelPayPreviewView panel = whole.payPreviewView;
        assertNotNull(panel);
        assertSame(whole.rootView, panel.getParent());
        assertEquals("chapter_purchase", panel.buyType);
        assertEquals("充值并购买", panel.buyButton.getText().toString());
        assertEquals(0, ProgressSyncManager.getInstance().buyMode);
        assertEquals("all", ProgressSyncManager.getInstance().buyType);
        // The only buy request the panel sends asks for the purchase details (it has no type).
        List<BackendServer.Call> buy = OfflineDownloadSteps.novelCalls("buy");
        for (BackendServer.Call call : buy.subList(before, buy.size())) {
            assertFalse(call.data.toString(), call.data.has("type"));
        }
    }
}
