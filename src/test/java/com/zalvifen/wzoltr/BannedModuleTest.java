package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/** A module the black-info bans for this device tells why instead of opening its page. */
@RunWith(RobolectricTestRunner.class)
public class BannedModuleTest extends BackendTestBase {

    @Test
    public void aBannedModuleShowsTheBanTipInsteadOfItsPage() throws Exception {
        server.setData(BackendServer.BLACK_INFO, "{\"banLogin\":0,\"banAnswerMoney\":1}");
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/banned-module")));

        assertNotEquals(ObreVelFragment.class, AppRun.openPage(main, "OPEN_OBREVEL_SDK").getClass());
        // the tip comes with the answer to the ad-tips request
        AppRun.waitFor("the ban tip", 10_000, () -> "此设备存在异常，禁止使用该功能！".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }
}
