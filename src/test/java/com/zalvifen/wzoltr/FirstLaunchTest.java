package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hz.wzsdk.core.ui.dialog.CheckVersionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.ui.ui.activitys.guide.GuidePagesActivity;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

/**
 * First launch: privacy dialog, permission dialog, SDK init and splash, then the guide pages; a
 * later start whose version check answers after the splash still shows the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest extends BackendTestBase {

    @Test
    public void firstLaunchShowsPrivacyThenPermissionThenOpensGuidePages() throws Exception {
        AppRun run = new AppRun();
        run.launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);

        AppRun.clickInDialog(R.id.btn_agree);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        AppRun.grantPermissions(run.launcher);
        Activity next = run.nextScreen(40_000);

        assertEquals(GuidePagesActivity.class, next.getClass());
        assertTrue(server.count(BackendServer.BLACK_INFO) > 0);

        // a later start with a newer version whose check answers only after the splash has
        // ended: the update dialog still opens, and "not now" goes on to the next screen
        AppRun.finishGuide(next);
        server.setLatestVersion(99, "2.0.0", server.getBaseUrl() + "/download/wz-2.0.0.apk", false);
        server.failNext(BackendServer.VERSION_CHECK, 1000);
        AppRun later = new AppRun();
        later.launch();
        AppRun.idle(7_000);
        server.failNext(BackendServer.VERSION_CHECK, 0);
        CheckVersionDialog update = AppRun.waitFor("the update dialog", 30_000, () ->
                ShadowDialog.getLatestDialog() instanceof CheckVersionDialog && ShadowDialog.getLatestDialog().isShowing()
                        ? (CheckVersionDialog) ShadowDialog.getLatestDialog() : null);
        update.findViewById(R.id.tv_left_gray).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(later.nextScreen(20_000));
    }
}
