package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import app.bridge.sailor.delegate.jsinvoke.SendIntentJsInterface;
import app.novel.reader.util.NovelUtils;

/**
 * The in-app web: a page's baiduboxsdk:// "open sub page" link enters through SchemeTransferActivity,
 * goes through the novel scheme dispatch and opens the novel's second web page on the link's url,
 * with the novel JS bridge attached. A failed load shows the page's error view, whose retry loads the
 * link's url again; a sub page link without a url opens nothing. A web address the novel side opens goes to the light
 * browser with its bridges, whose send-intent bridge opens the sub page link the same way. The VIP
 * charge page keeps links to other sites out of its bridge's page.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppWebTest extends BackendTestBase {

    private static final String URL = "http://127.0.0.1/novel/topic?id=7";

    /** Sends the link the way a page does: a VIEW intent on SchemeTransferActivity, which finishes at once. */
    private static void sendLink(String link) {
        SchemeTransferActivity transfer = Robolectric.buildActivity(SchemeTransferActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(transfer.isFinishing());
    }

    /** Starts the app and opens the sub page link on URL; returns the page the link started. */
    private static DiscoveryNovelSecondActivity openSubPage(String screens) throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File(screens)));

        sendLink("baiduboxsdk://v1/novel/opensubpage?url=" + Uri.encode(URL) + "&title=" + Uri.encode("专题"));
        Intent intent = AppRun.waitFor("the novel sub page", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DiscoveryNovelSecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(URL, intent.getStringExtra("key_request_url"));

        return Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, intent).setup().get();
    }

    @Test
    public void novelLinksOpenTheInAppWebPagesWithTheirBridges() throws Exception {
        DiscoveryNovelSecondActivity page = openSubPage("target/screens/in-app-web");
        AppRun.idle(300);
        AppRun.show(page, new File("target/screens/in-app-web", "second-page.png"));

        WebView web = page.pageHolder.getSailorWebView().webView;
        ShadowWebView shadow = shadowOf(web);
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertNotNull(page.jsInterface);
        assertSame(page.jsInterface, shadow.getJavascriptInterface("Bdbox_android_novel"));
        assertEquals("专题", page.titleBar.titleView.getText().toString());

        // The page moves on to another address which fails: the network error view shows, and its
        // retry button loads the link's own url again.
        String next = "http://127.0.0.1/novel/topic?id=8";
        web.loadUrl(next);
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", next);
        NovelNetworkErrorView error = (NovelNetworkErrorView) page.browserView.errorView;
        assertEquals(View.VISIBLE, error.getVisibility());

        error.retryButton.performClick();
        AppRun.idle(100);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(URL, shadow.getLastLoadedUrl());

        // A sub page link without a url opens nothing.
        sendLink("baiduboxsdk://v1/novel/opensubpage?title=" + Uri.encode("专题"));
        AppRun.idle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A web address the novel side opens (a banner's or a toast's link) goes to the light
        // browser, which loads it with the utils, send-intent and novel bridges attached.
        String landing = "http://127.0.0.1/novel/landing?id=9";
        NovelUtils.openUrl(landing);
        Intent light = AppRun.waitFor("the light browser", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LightBrowserActivity.class.getName(), light.getComponent().getClassName());
        LightBrowserActivity browser = Robolectric.buildActivity(LightBrowserActivity.class, light).setup().get();
        ShadowWebView lightShadow = shadowOf(browser.browserView.lightWebView.webView);
        assertEquals(landing, lightShadow.getLastLoadedUrl());
        assertNotNull(lightShadow.getJavascriptInterface("Bdbox_android_utils"));
        assertNotNull(lightShadow.getJavascriptInterface("Bdbox_android_send_intent"));
        assertNotNull(lightShadow.getJavascriptInterface("Bdbox_android_novel"));

        // The light browser's page sends the sub page link through its send-intent bridge: the
        // browsable intent resolves to SchemeTransferActivity, which opens the sub page on the url.
        SendIntentJsInterface.JsApi sendIntent = (SendIntentJsInterface.JsApi) lightShadow.getJavascriptInterface("Bdbox_android_send_intent");
        String topic = "http://127.0.0.1/novel/topic?id=10";
        assertTrue(sendIntent.sendIntent("intent://v1/novel/opensubpage?url=" + Uri.encode(topic)
                + "#Intent;scheme=baiduboxsdk;end"));
        Intent view = AppRun.waitFor("the page's intent", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SchemeTransferActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        SchemeTransferActivity transfer = Robolectric.buildActivity(SchemeTransferActivity.class, view).setup().get();
        assertTrue(transfer.isFinishing());
        Intent sub = AppRun.waitFor("the sub page from the light browser", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DiscoveryNovelSecondActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(topic, sub.getStringExtra("key_request_url"));

        // The VIP charge page with the novel bridge: a link on its own host loads in the page, a
        // link to another site opens outside it.
        NovelVipChargeView charge = new NovelVipChargeView(RuntimeEnvironment.getApplication());
        charge.setUrl(URL);
        WebView chargeWeb = NovelVipChargeView.getBrowserWrapper(charge).getWebViewWrapper().webView;
        ShadowWebView chargeShadow = shadowOf(chargeWeb);
        String own = "http://127.0.0.1/novel/topic?id=11";
        assertTrue(chargeShadow.getWebViewClient().shouldOverrideUrlLoading(chargeWeb, own));
        assertEquals(own, chargeShadow.getLastLoadedUrl());
        String outside = "https://outside.example/pay";
        assertTrue(chargeShadow.getWebViewClient().shouldOverrideUrlLoading(chargeWeb, outside));
        assertEquals(own, chargeShadow.getLastLoadedUrl());
        assertEquals(Uri.parse(outside), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
