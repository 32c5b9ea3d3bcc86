package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A device the backend bans gets the ban dialog instead of the next screen. */
@RunWith(RobolectricTestRunner.class)
public class BannedDeviceTest extends BackendTestBase {

    @Test
    public void bannedDeviceGetsLoginCheckBlackDialog() throws Exception {
        server.setBanned(BackendServer.ALL, true);
        AppRun run = new AppRun();
        run.launch();
        AppRun.clickInDialog(R.id.btn_agree);
        AppRun.grantPermissions(run.launcher);

        Dialog dialog = AppRun.waitFor("the ban dialog", 30_000, () ->
                ShadowDialog.getLatestDialog() instanceof LoginCheckBlackDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());

        // the periodic black-info refresh finds the ban again: its dialog shows on the main thread
        dialog.dismiss();
        com.hz.wzsdk.core.bll.BlackManager.getInstance().refreshBlackInfo();
        Dialog again = AppRun.waitFor("the refresh's ban dialog", 15_000, () ->
                ShadowDialog.getLatestDialog() instanceof LoginCheckBlackDialog
                        && ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(again.isShowing());
    }
}
