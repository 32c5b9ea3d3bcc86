package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.example.novelaarmerge.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.ads.core.NovelPayManager;
import app.net.callback.ApiRequest;
import app.net.callback.NovelActivityUtils;
import app.novel.ad.AdStatus;
import app.novel.ad.AdState;
import app.novel.authdialog.BuyFreeAdAuthDialog;
import app.novel.bookdetail.startread.AdFreeRunnable;
import app.novel.reader2.NovelJsBridge;
import backend.BackendServer;

/**
 * The pay page (NovelPayActivity): the book detail's remove-ad button (the reader banner's close
 * button runs the same) opens the buy-ad-free guide; its buy button orders the ad-free membership
 * from the novel server (buy with membership_goods), which answers unpaid (402, order status -1),
 * so the pay manager keeps the order and opens the pay page at the pay base URL. Leaving the pay
 * page asks for the kept order again, still unpaid: ads are not removed, nothing is granted.
 * A novel page's subscription order (PurchaseRequester) stays unpaid as well.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest extends BackendTestBase {

    static final String SCREENS = "target/screens/pay-page";

    @Test
    public void adFreeBuyOpensThePayPageAndStaysUnpaid() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(SCREENS)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        // What the remove-ad button posts (RemoveAdListener; the button itself needs the ad-free
        // offer's buyUrl, which no parser fills yet).
        new AdFreeRunnable(null).run();
        Intent guideIntent = AppRun.waitFor("the ad-free guide", 5_000, () -> started(main, NovelFloatGuideActivity.class));
        assertEquals("buy_free_ad_auth_dlg", guideIntent.getStringExtra("guide_type"));
        ActivityController<NovelFloatGuideActivity> guideController =
                Robolectric.buildActivity(NovelFloatGuideActivity.class, guideIntent).setup();
        NovelFloatGuideActivity guide = guideController.get();
        AppRun.idle(200);
        BuyFreeAdAuthDialog dialog = (BuyFreeAdAuthDialog) guide.getFragmentManager().findFragmentByTag("buy_free_ad_auth_dlg");
        assertNotNull(dialog);
        assertEquals(guide.getString(R.string.novel_buy_free_ad_auth_dialog_btn), dialog.buyButton.getText().toString());
        AppRun.show(guide, new File(SCREENS, "1-guide.png"));

        // A turned screen re-creates the guide: the dialog comes back with its rule text.
        ActivityController<NovelFloatGuideActivity> turned = Robolectric.buildActivity(NovelFloatGuideActivity.class,
                new Intent(guideIntent).putExtra("extra", "{\"AUTH_JSON_RULE_DESC\":\"免广告\"}")).setup();
        turned.recreate();
        AppRun.idle(200);
        List<Fragment> shown = turned.get().getFragmentManager().getFragments();
        assertFalse(shown.isEmpty());
        for (Fragment each : shown) {
            assertEquals("免广告", ((BuyFreeAdAuthDialog) each).ruleDescView.getText().toString());
        }
        turned.pause().stop().destroy();

        // Buy: the membership order goes to the novel server, which answers unpaid.
        dialog.buyButton.performClick();
        BackendServer.Call order = AppRun.waitFor("the ad-free order", 10_000, () -> membershipOrder(0));
        assertEquals(5, order.data.get("membership_goods").getAsInt());
        assertEquals("reader", order.data.get("source").getAsString());
        assertUnpaid(order);
        AppRun.waitFor("the guide closing", 5_000, () -> guide.isFinishing() ? Boolean.TRUE : null);

        // Not paid: the pay page opens at the pay base URL, with no title of its own.
        Intent payIntent = AppRun.waitFor("the pay page", 10_000, () -> started(main, NovelPayActivity.class));
        assertEquals(ApiRequest.getBaseUrl(), payIntent.getStringExtra("bdsb_light_start_url"));
        assertNotNull(NovelPayManager.instance.pendingSession);
        ActivityController<NovelPayActivity> payController = Robolectric.buildActivity(NovelPayActivity.class, payIntent).setup();
        NovelPayActivity page = payController.get();
        assertEquals(ApiRequest.getBaseUrl(), shadowOf(page.webView).getLastLoadedUrl());
        AppRun.show(page, new File(SCREENS, "2-pay-page.png"));

        // Leaving the pay page asks for the kept order once more: still unpaid, nothing granted.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        payController.pause().stop().destroy();
        assertNull(NovelPayManager.instance.pendingSession);
        BackendServer.Call again = AppRun.waitFor("the order asked again", 10_000, () -> membershipOrder(1));
        assertUnpaid(again);
        AppRun.idle(300);
        assertNotEquals(AdStatus.AD_VIP_REMOVE, AdState.current.state);
        assertFalse(guide.getString(R.string.novel_buy_success_msg_for_free_ad).equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no second pay page", started(main, NovelPayActivity.class));
        assertEquals(2, OfflineDownloadSteps.novelCalls("buy").size());
        guideController.pause().stop().destroy();

        subscriptionFromANovelPageStaysUnpaid();
    }

    /**
     * A novel web page's subscription order (the bridge's novelSubIAP) goes to the wallet's
     * cashier order (PurchaseRequester) with the subscription's goods token and the page's result
     * callback; the cashier answers unpaid: the purchase fails, no payment runs.
     */
    private static void subscriptionFromANovelPageStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("baiduboxsdk://v1/novel/opensubpage?url=" + Uri.encode("http://127.0.0.1/novel/vip")))).setup();
        Intent sub = AppRun.waitFor("the novel sub page", 5_000,
                () -> BookDetailTest.startedActivity(app, DiscoveryNovelSecondActivity.class));
        DiscoveryNovelSecondActivity page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, sub).setup().get();
        AppRun.idle(300);
        NovelJsBridge bridge = (NovelJsBridge) shadowOf(page.pageHolder.getSailorWebView().webView)
                .getJavascriptInterface("Bdbox_android_novel");
        // the bridge's first call has the plug-in loaded
        bridge.shelfContainsOLNovel();
        assertNotNull(bridge.mDelegate);

        ShadowToast.reset();
        bridge.novelSubIAP(new JSONObject().put("product_id", "vip_month").put("desc", "连续包月").put("price", "15")
                .put("app_code", "novel").put("from", "4301001").put("goods_id", 31).put("ext", "onSubResult").toString());
        BackendServer.Call order = AppRun.waitFor("the subscription order", 10_000, () -> {
            List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("polymercashierpurchase");
            return calls.isEmpty() || calls.get(0).responseData == null ? null : calls.get(0);
        });
        assertEquals("vip_month", order.data.get("product_id").getAsString());
        assertEquals("连续包月", order.data.get("desc").getAsString());
        assertEquals(15f, order.data.get("price").getAsFloat(), 0f);
        assertEquals("4301001", order.data.get("from").getAsString());
        assertEquals(31, order.data.get("goods_id").getAsInt());
        assertEquals("onSubResult", order.data.get("ext").getAsString());
        assertEquals("nuomipay", order.data.get("cashservice").getAsString());
        assertEquals(402, JsonParser.parseString(order.responseData).getAsJsonObject().get("errno").getAsInt());
        String failed = app.getString(R.string.novel_pay_preview_buy_failed);
        AppRun.waitFor("the failed purchase", 10_000, () -> failed.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        // no order came back, so no payment ran
        assertNull(NovelActivityUtils.activityHandler);
    }

    private static void assertUnpaid(BackendServer.Call call) {
        JsonObject answer = JsonParser.parseString(call.responseData).getAsJsonObject();
        assertEquals(402, answer.get("errno").getAsInt());
        assertEquals("-1", answer.getAsJsonObject("data").getAsJsonObject("novel").getAsJsonObject("buy")
                .getAsJsonObject("data").get("status").getAsString());
    }

    /** The index-th membership order the novel server got, or null. */
    private static BackendServer.Call membershipOrder(int index) {
        List<BackendServer.Call> calls = OfflineDownloadSteps.novelCalls("buy");
        int seen = 0;
        for (BackendServer.Call call : calls) {
            if (call.data != null && call.data.has("membership_goods") && call.data.get("membership_goods").getAsInt() > 0
                    && call.responseData != null && seen++ == index) {
                return call;
            }
        }
        return null;
    }

    private static Intent started(Activity main, Class<?> type) {
        for (Intent intent : new Intent[] {shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                shadowOf(main).getNextStartedActivity()}) {
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
