package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The novel side's light browser (what its easybrowse links open): the page named by the "url"
 * extra loads in the Sailor web view; back with no page history closes the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class LightBrowserTest extends BackendTestBase {

    @Test
    public void opensThePageAndBackCloses() throws Exception {
        Activity main = ShellSteps.mainScreen("light");
        String url = server.getBaseUrl() + "/h5/novel";
        Intent intent = new Intent(main, LightBrowserActivity.class).putExtra("bdsb_light_start_url", url);
        LightBrowserActivity browser = Robolectric.buildActivity(LightBrowserActivity.class, intent).setup().get();

        BdSailorWebView web = LightBrowserWebView.JAIaŕJAIaිŕ(browser.browserView.nmdnmįnmdnmˤį());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // the page went on to a chapter: back goes back in the page first
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "/chapter");
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        browser.onBackPressed();
        assertTrue("no page history: back closes the browser", browser.isFinishing());
    }
}
