package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.searchbox.novel.host.api.HostAppInfo;
import com.baidu.searchbox.service.registry.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.novel.util2.AppHelper;
import app.webkit.init.BlinkInitHelper;

/**
 * The SDK init processor opens the novel SDK with the appsid of the service accounts: its entry
 * registers the host (application, package, name, version, appsid), which the novel side reads.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelEntryTest extends BackendTestBase {

    @Test
    public void startRegistersTheHostWithTheNovelSdk() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/novel-entry")));

        HostAppInfo host = AppRun.waitFor("the novel host registration", 10_000, ServiceRegistry::getHandler);
        assertEquals("com.zenreto.scg", host.getHostPakageName());
        assertEquals("NOVEL_APP_SID_PLACEHOLDER", host.getAppsid());
        assertEquals(main.getApplicationInfo().loadLabel(main.getPackageManager()).toString(), host.getHostName());
        assertSame(RuntimeEnvironment.getApplication(), host.getApplicationContext());
        assertSame(RuntimeEnvironment.getApplication(), AppHelper.getAppContext());
        // The SDK's init also prepares the web cookie store and records the CUID cookie.
        assertTrue(BlinkInitHelper.getInstance(main).cookieSet);
    }
}
