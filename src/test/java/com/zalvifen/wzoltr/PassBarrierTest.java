package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.passbarrier.ui.PassBarrierFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page's 闯关 entry opens the pass-barrier page with the day's levels and record the
 * backend replacement keeps for the device; the next level's button records the level and plays
 * the video, which finds no ad, so the page's no-ad tip shows and no gold is claimed. A failed
 * config load shows the page's error step, whose tap loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class PassBarrierTest extends BackendTestBase {

    static final String CFG = "/app/api/wz/activity/checkpoint/cfg";

    @Test
    public void levelsAndRecordShowAndTheNextLevelReachesTheNoAdStep() throws Exception {
        Activity main = ShellSteps.mainScreen("pass-barrier");
        AppRun.waitFor("the invite page", 20_000, () -> AppRun.topPage(main) instanceof InviteFragment ? true : null);
        ((SupportFragment) AppRun.topPage(main)).pop();
        AppRun.idle(500);
        Fragment home = ProductPagesTest.pageOnTop(main);
        ProductPagesTest.waitForText(home, "闯关");

        Fragment page = ProductPagesTest.tap(main, home, "闯关");
        assertEquals(PassBarrierFragment.class, page.getClass());
        ProductPagesTest.waitForText(page, "今日已闯 0/5 关，获得 0 金币，下一关 +50金币");
        ProductPagesTest.waitForText(page, "+80金币");
        ProductPagesTest.tap(main, page, "闯关");
        AppRun.waitFor("the no-ad tip", 10_000, () -> "暂无视频，请稍后再来闯关".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, server.count("/app/api/wz/activity/checkpoint/record"));
        assertEquals(0, server.count("/app/api/wz/activity/checkpoint/reward"));
        ((SupportFragment) page).pop();
        AppRun.idle(500);

        // a failed config load: the error step, whose tap loads the levels again
        server.failNext(CFG, 1);
        Fragment again = ProductPagesTest.tap(main, home, "闯关");
        ProductPagesTest.waitForText(again, "加载失败，点击重试");
        ProductPagesTest.tap(main, again, "加载失败，点击重试");
        ProductPagesTest.waitForText(again, "今日已闯 0/5 关，获得 0 金币，下一关 +50金币");
    }
}
