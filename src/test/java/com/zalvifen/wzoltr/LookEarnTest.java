package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookLookRuleDialog;
import com.hz.wzsdk.wzactivities.look.ui.LookLookUserHistoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 看看赚 from its home entry: today's looks and each look's reward, other users' rewards, the rules
 * and the records the backend replacement keeps. 看一看 checks the look and asks for a video; none
 * fills, so the app's no-ad tip shows and no reward is asked for. A check with the day's looks used
 * up shows 明日再来; a failed load shows the error, and a tap on it loads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LookEarnTest extends BackendTestBase {

    static final String CHECK = "/ad/api/wz/kankan/check";

    @Test
    public void lookPageShowsTheLooksAndItsCheckEndsWithoutAnAd() throws Exception {
        Activity main = ShellSteps.mainScreen("look-earn");
        AppRun.waitFor("the invite page", 20_000, () -> AppRun.topPage(main) instanceof InviteFragment ? true : null);
        ((SupportFragment) AppRun.topPage(main)).pop();
        AppRun.idle(500);
        Fragment home = ProductPagesTest.pageOnTop(main);
        ProductPagesTest.waitForText(home, "看看赚");

        // a failed load shows the page's error; a tap on it loads the page
        server.failNext("/ad/api/wz/kankan/rewardList", 1);
        Fragment look = ProductPagesTest.tap(main, home, "看看赚");
        assertEquals(LookFragment.class, look.getClass());
        ProductPagesTest.waitForText(look, "加载失败，点击重试");
        ProductPagesTest.tap(main, look, "加载失败，点击重试");
        shows(look, "今日已看0/5次");
        shows(look, "第1次 +0.30元 待领取");
        shows(look, "晴天(300187)：看看赚获得 0.30元");

        // the rules and the records
        ProductPagesTest.tap(main, look, "活动规则");
        shows(ShellSteps.dialog(LookLookRuleDialog.class), "每天最多可看5次");
        ProductPagesTest.tap(main, look, "中奖记录");
        shows(ShellSteps.dialog(LookLookUserHistoryDialog.class), "阿杰(300243)：看看赚获得 0.20元");

        // 看一看: the check lets the user look, the video finds no ad, nothing is rewarded
        ProductPagesTest.tap(main, look, "看一看");
        AppRun.waitFor("the no-ad tip", 10_000, () -> "暂无可用广告，请稍候再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, server.count(CHECK));
        assertEquals(0, server.count("/ad/api/wz/kankan/reward"));

        // the day's looks used up: the check closes and the page says so
        server.setData(CHECK, "{\"enable\":\"0\"}");
        AppRun.idle(1000);
        ProductPagesTest.tap(main, look, "看一看");
        AppRun.waitFor("the used-up tip", 10_000, () -> "今日看看次数已用完，明日再来".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        ProductPagesTest.waitForText(look, "明日再来");
    }

    /** Waits (letting the clock run, so lists lay out) until the page shows the text. */
    private static void shows(Fragment page, String text) throws InterruptedException {
        try {
            ShellSteps.waitWithClock(text, 15_000, () -> ProductPagesTest.texts(page).contains(text) ? true : null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the page shows: " + ProductPagesTest.texts(page));
        }
    }

    /** Waits (letting the clock run) until the dialog shows the text, then closes it. */
    private static void shows(Dialog dialog, String text) throws InterruptedException {
        ShellSteps.waitWithClock(text, 15_000, () -> ShellSteps.texts(dialog).contains(text) ? true : null);
        dialog.dismiss();
        AppRun.idle(300);
    }
}
