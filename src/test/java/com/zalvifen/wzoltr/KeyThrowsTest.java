package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The keys that threw on the main screen now open their page: the bind keys show the phone login
 * dialog, the video activity its page, and the obrevel "going" list its page with the SDK set up.
 * Keys that opened nothing now answer: JOIN_QQ_GROUP, whose target (QQ) is missing, shows the app's
 * own answer to that; the voice red packet runs its (unfilled) video; OPEN_KTZ_MY_PROMOTE opens
 * its H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyThrowsTest extends BackendTestBase {

    @Test
    public void throwingKeysOpenTheirPages() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/throws")));
        ModulePages.awaitRouters();

        Dialog shown = null;
        for (String key : new String[]{"OPERATE_BIND_PHONE", "OPERATE_BIND_WECHAT"}) {
            Dialog before = shown;
            AppRun.openPage(main, key);
            Dialog dialog = AppRun.waitFor(key + " login dialog", 10_000, () -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest != before && latest.isShowing() ? latest : null;
            });
            shown = dialog;
            // the phone login dialog (LoginUserFullDialog) with its agreement box and login button
            assertTrue(key, dialog.findViewById(com.zenreto.scg.R.id.cbox_argee) != null);
            assertTrue(key, dialog.findViewById(com.zenreto.scg.R.id.btn_phone_login) != null);
            dialog.dismiss();
            // HZWzLogin ignores a login started within 2 s of the last one
            AppRun.idle(2100);
        }

        assertEquals(UserDoseFragment.class, ModulePages.openPage(main, "OPEN_VIDEO_ACTIVITIE").getClass());
        assertEquals(ObreVelGoingFragment.class, ModulePages.openPage(main, "OPEN_OBREVEL_SDK_GOING").getClass());
        assertTrue(com.obrevel.sdk.ObrevelSdkManager.init(main.getApplication()));

        // QQ can't be had here: as on a phone without it, nothing takes the join-group intent,
        // and the code's own answer shows
        org.robolectric.Shadows.shadowOf(main.getApplication()).checkActivities(true);
        AppRun.openPage(main, "JOIN_QQ_GROUP");
        assertEquals("未安装QQ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the voice red packet runs its video, which no ad network fills here
        AppRun.openPage(main, "OPERATE_VOICE_RED_POCKET");
        AppRun.idle(1000);
        assertEquals("暂无可使用广告，请稍候再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // my promotions: the KTZ H5's page
        androidx.fragment.app.Fragment promote = ModulePages.openPage(main, "OPEN_KTZ_MY_PROMOTE");
        assertEquals(com.hz.wzsdk.core.ui.fragment.WebViewFragment.class, promote.getClass());
        assertTrue(ModulePages.texts(promote), ModulePages.texts(promote).contains("[我的推广]"));
    }
}
