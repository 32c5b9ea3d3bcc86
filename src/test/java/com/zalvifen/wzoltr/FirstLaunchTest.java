package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.ui.ui.activitys.guide.GuidePagesActivity;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** First launch: privacy dialog, permission dialog, SDK init and splash, then the guide pages. */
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
    }
}
