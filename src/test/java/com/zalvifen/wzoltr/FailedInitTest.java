package com.zalvifen.wzoltr;

import static org.junit.Assert.assertNotNull;

import com.hz.wzsdk.ui.ui.dialog.CommonFailTipsDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A failed SDK init (the user registration answers HTTP 500) shows the retry dialog; its retry runs init again. */
@RunWith(RobolectricTestRunner.class)
public class FailedInitTest extends BackendTestBase {

    @Test
    public void failedInitShowsRetryDialogAndRetryRunsInitAgain() throws Exception {
        server.failNext(BackendServer.USER_ACTIVITY, 1);
        AppRun run = new AppRun();
        run.launch();
        AppRun.clickInDialog(R.id.btn_agree);
        AppRun.grantPermissions(run.launcher);

        AppRun.waitFor("the retry dialog", 30_000, () ->
                ShadowDialog.getLatestDialog() instanceof CommonFailTipsDialog ? ShadowDialog.getLatestDialog() : null);
        int before = server.count(BackendServer.USER_ACTIVITY);
        AppRun.clickInDialog(R.id.tv_get);
        AppRun.waitFor("init to run again", 30_000, () ->
                server.count(BackendServer.USER_ACTIVITY) > before ? Boolean.TRUE : null);
        assertNotNull(run.nextScreen(40_000));
    }
}
