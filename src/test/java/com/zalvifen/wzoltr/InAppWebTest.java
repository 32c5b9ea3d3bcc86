package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * The in-app web: a page's baiduboxsdk:// "open sub page" link enters through SchemeTransferActivity,
 * goes through the novel scheme dispatch and opens the novel's second web page on the link's url,
 * with the novel JS bridge attached.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppWebTest extends BackendTestBase {

    @Test
    public void subPageLinkOpensTheSecondWebPageWithTheNovelBridge() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/in-app-web")));

        String url = "http://127.0.0.1/novel/topic?id=7";
        Uri link = Uri.parse("baiduboxsdk://v1/novel/opensubpage?url=" + Uri.encode(url)
                + "&title=" + Uri.encode("专题"));
        SchemeTransferActivity transfer = Robolectric.buildActivity(SchemeTransferActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertTrue(transfer.isFinishing());

        Intent intent = AppRun.waitFor("the novel sub page", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DiscoveryNovelSecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("key_request_url"));

        DiscoveryNovelSecondActivity page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, intent)
                .setup().get();
        AppRun.idle(300);
        AppRun.show(page, new File("target/screens/in-app-web", "second-page.png"));

        WebView web = page.pageHolder.getSailorWebView().webView;
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertNotNull(page.jsInterface);
        assertSame(page.jsInterface, shadow.getJavascriptInterface("Bdbox_android_novel"));
        assertEquals("专题", page.titleBar.titleView.getText().toString());
    }
}
