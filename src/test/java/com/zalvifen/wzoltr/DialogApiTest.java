package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.CheckVersionDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.ExitDialog;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;
import com.hz.wzsdk.core.ui.dialog.NewRedDialog;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.SplashNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusTimerDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The reward, notice, exit and update dialogs open through DialogApi / DialogManager on the main
 * screen and show what the backend replacement answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogApiTest extends BackendTestBase {

    @Test
    public void dialogsShowTheBackendsAnswers() throws Exception {
        // a device with its shared storage mounted, where the new version is downloaded
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the backend holds each dialog's ad back for 2 s (mistakeTouchConf)
        server.setData(BackendServer.APP_CFG_V3, "{\"base\":{\"intervalTime\":60000},\"appIn\":{\"mistakeTouchConf\":{\"minIntervalNum\":0,\"maxIntervalNum\":1}}}");
        Activity main = ShellSteps.mainScreen("dialogs");
        ShellSteps.bindDownloadService();
        DialogApi api = DialogApi.getInstance();

        // settings, version: the latest version is installed ...
        android.view.View version = AppRun.openPage(main, "SETTING").getView().findViewById(R.id.rl_version);
        version.performClick();
        ShellSteps.dialog(LatestVersionDialog.class).dismiss();
        // ... until the backend has a newer one: the update dialog names it, and its update
        // button starts the download
        server.setLatestVersion(99, "2.0.0", server.getBaseUrl() + "/download/wz-2.0.0.apk", false);
        Thread.sleep(1100);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        version.performClick();
        CheckVersionDialog update = ShellSteps.dialog(CheckVersionDialog.class);
        assertTrue(ShellSteps.texts(update), ShellSteps.texts(update).contains("2.0.0"));
        update.findViewById(R.id.tv_right_red).performClick();
        AppRun.waitFor("the upgrade report", 15_000, () -> server.count("/app/api/wz/app/upgrade/stat") > 0 ? true : null);
        AppRun.waitFor("the download of the new version", 15_000, () -> server.count("/download/wz-2.0.0.apk") > 0 ? true : null);
        // not now
        update.findViewById(R.id.tv_left_gray).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(false, update.isShowing());

        api.showExitDialog(main, ShellSteps.listener(ExitDialog.OnExitCallback.class));
        // closed before its ad's 2 s are up, the dialog loads no ad
        ShellSteps.seeAndClose(ExitDialog.class, "0.30").setListener(ShellSteps.listener(AdDialog.AdCallback.class));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertTrue(ShellSteps.heard.toString(), ShellSteps.heard.stream().noneMatch(h -> h.startsWith("AdCallback.")));

        api.showNewRedDialog(main, ShellSteps.listener(DialogApi.OnNewRedDialogCallback.class));
        ShellSteps.seeAndClose(NewRedDialog.class, "0.88");
        // shown again the same day, its seven-day button closes it: the caller hears it once
        com.hz.lib.xutil.data.TodaySpUtils.putBoolean("newerDialogShow", false);
        api.showNewRedDialog(main, ShellSteps.listener(DialogApi.OnNewRedDialogCallback.class));
        long dismissals = ShellSteps.heard.stream().filter("OnNewRedDialogCallback.onDismiss()"::equals).count();
        ShellSteps.dialog(NewRedDialog.class).findViewById(R.id.tv_sevenDay).performClick();
        AppRun.idle(300);
        assertEquals(dismissals + 1, ShellSteps.heard.stream().filter("OnNewRedDialogCallback.onDismiss()"::equals).count());

        api.showTimerBonus(main, ShellSteps.listener(DialogApi.BonusCallback.class), 1);
        ShellSteps.seeAndClose(BonusTimerDialog.class, "0.02元");

        DialogManager.getInstance().requestRewardNoticeDefault(main, "task", 1,
                ShellSteps.listener(DialogManager.OnRewardNoticeDialogCallback.class));
        ShellSteps.seeAndClose(RewardNoticeDialog.class, "200");

        api.showEarmMoreDialog(main, ShellSteps.listener(EarnMoreDialog.EarnMoreListener.class));
        ShellSteps.seeAndClose(EarnMoreDialog.class, "每日签到");

        DialogManager.getInstance().showUserNotice(main, ShellSteps.listener(DialogManager.UserNoticeCallback.class));
        ShellSteps.seeAndClose(SplashNoticeDialog.class, "0.3元即可提现");
        assertEquals(1, server.count("/user/api/wz/user/msgSplash/cfg"));
    }

}
