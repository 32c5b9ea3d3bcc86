package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hz.wzsdk.labor.ywearn.ui.YwEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseResultDialog;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseRuleDialog;
import com.hz.wzsdk.wzactivities.lucky.ui.LuckyTestFragment;
import com.hz.wzsdk.wzactivities.lucky.ui.TestResultDialog;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskFragment;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskRuleDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The video pages as a user reaches them, from their home entries: the lucky tests (幸运测试), the
 * watch-video gift (看视频领礼包), the video welfare tasks (视频福利) and the experience-earn tasks
 * (体验赚) show what the backend replacement keeps for the device. Their watch buttons ask for an
 * ad, none fills, and each page's own no-ad step shows (an empty test result, the treasure lost);
 * no reward is asked for. A failed load shows 加载失败 (the lucky page also the network toast) and
 * pulling the page, or opening it again, loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest extends BackendTestBase {

    @Test
    public void videoPagesShowTheirTasksAndTheAdStepsEndWithoutAnAd() throws Exception {
        Activity main = ShellSteps.mainScreen("video-pages");
        AppRun.waitFor("the invite page", 20_000, () -> HomePageTest.top(main) instanceof InviteFragment ? true : null);
        HomePageTest.back(main);
        View home = AppRun.waitFor("the home page", 10_000, () -> HomePageTest.find(((FragmentActivity) main).getSupportFragmentManager())).getView();

        // 幸运测试: the day's tests with their counts; a test's video finds no ad: no result
        View page = open(main, home, "幸运测试", LuckyTestFragment.class);
        shows(page, "今日财运测试");
        shows(page, "0/3次");
        HomePageTest.clickRow(HomePageTest.viewWithText(page, "去测试"));
        assertTrue(ShellSteps.texts(ShellSteps.dialog(TestResultDialog.class)).contains("暂无测试结果，请稍后再试。"));
        assertEquals(0, server.count("/ad/api/wz/luck/getReward"));
        ShellSteps.dialog(TestResultDialog.class).dismiss();
        // a failed check shows the error and the network toast; pulling the page loads it again
        server.failNext("/ad/api/wz/luck/check", 1);
        HomePageTest.refresh(page, R.id.swiper);
        shows(page, "加载失败，点击重试");
        assertEquals("无法连接网络，请检查网络", ShadowToast.getTextOfLatestToast());
        HomePageTest.refresh(page, R.id.swiper);
        loadedAgain(page);
        shows(page, "今日财运测试");
        HomePageTest.back(main);

        // 看视频领礼包: today's count and the rules; 开 asks for a video, none fills, nothing is rewarded
        server.failNext("/app/api/wz/cplVideo/cfg", 2);
        page = open(main, home, "看视频领礼包", VideoTaskFragment.class);
        shows(page, "加载失败，点击重试");
        HomePageTest.back(main);
        page = open(main, home, "看视频领礼包", VideoTaskFragment.class);
        shows(page, "今日已观看0次");
        shows(page, "开");
        page.findViewById(R.id.iv_rule).performClick();
        assertTrue(ShellSteps.texts(ShellSteps.dialog(VideoTaskRuleDialog.class)).contains("每天最多可看20次"));
        ShellSteps.dialog(VideoTaskRuleDialog.class).dismiss();
        AppRun.idle(1000);
        page.findViewById(R.id.rl_open).performClick();
        AppRun.idle(2000);
        assertEquals("暂无可用广告，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("/app/api/wz/cplVideo/reward"));
        HomePageTest.back(main);

        // 视频福利: the treasure tasks with their progress and the apps; a task's video finds no ad
        page = open(main, home, "视频福利", UserDoseFragment.class);
        shows(page, "视频寻宝");
        shows(page, "0/5");
        shows(page, "必得 0.60 元");
        shows(page, "消消乐大作战");
        page.findViewById(R.id.tv_rule).performClick();
        assertTrue(ShellSteps.texts(ShellSteps.dialog(UserDoseRuleDialog.class)).contains("进度达到1、3、5次时分别获得奖励"));
        ShellSteps.dialog(UserDoseRuleDialog.class).dismiss();
        HomePageTest.clickRow(HomePageTest.viewWithText(page, "看视频寻宝"));
        assertTrue(ShellSteps.texts(ShellSteps.dialog(UserDoseResultDialog.class)).contains("宝藏意外被路过的乌鸦抢走"));
        assertEquals(1, server.count("/ad/api/wz/videoActivity/videoCount"));
        assertEquals(0, server.count("/ad/api/wz/videoActivity/v2/reward"));
        ShellSteps.dialog(UserDoseResultDialog.class).dismiss();
        HomePageTest.back(main);

        // 体验赚: the task under way on top, the others below; a failed page shows the error, a pull loads it
        page = open(main, home, "体验赚", YwEarnFragment.class);
        shows(page, "开心消消乐");
        shows(page, "继续赚");
        shows(page, "天天赛车");
        server.failNext("/v2/cpa-advert-list/index", 1);
        HomePageTest.refresh(page, R.id.swiper);
        shows(page, "加载失败，点击重试");
        HomePageTest.refresh(page, R.id.swiper);
        loadedAgain(page);
        shows(page, "天天赛车");
    }

    /** Taps the home entry and returns the page it opens, of the given type. */
    private static View open(Activity main, View home, String entry, Class<?> type) throws Exception {
        AppRun.waitFor(entry, 20_000, () -> HomePageTest.viewWithText(home, entry));
        HomePageTest.clickRow(HomePageTest.viewWithText(home, entry));
        assertEquals(type, HomePageTest.top(main).getClass());
        return HomePageTest.top(main).getView();
    }

    /** Waits (letting the clock run, so lists lay out) until the page shows the text. */
    private static void shows(View page, String text) throws InterruptedException {
        try {
            ShellSteps.waitWithClock(text, 15_000, () -> HomePageTest.viewWithText(page, text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the page shows: " + ShellSteps.texts(page));
        }
    }

    /** Waits until the page's error view has gone: the load went through. */
    private static void loadedAgain(View page) throws InterruptedException {
        ShellSteps.waitWithClock("the page loaded again", 15_000, () -> HomePageTest.viewWithText(page, "加载失败，点击重试") == null ? true : null);
    }
}
