package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.clockin.ui.DayClockInFragment;
import com.hz.wzsdk.wzactivities.clockin.ui.DayClockInRewardDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 每日视频签到 from the home page's entry: the check, today's hour slots and the records the backend
 * replacement keeps for the device; this hour's slot opens its reward dialog, whose video finds no
 * ad and signs nothing. A failed check shows the page's error view, whose tap loads again; a check
 * with every hour signed says 明日再来 and offers no slots.
 */
@RunWith(RobolectricTestRunner.class)
public class DayVideoSignTest extends BackendTestBase {

    static final String CHECK = "/ad/api/wz/adDaySign/check";

    @Test
    public void hourSlotOpensItsVideoAndFailedOrFullCheckShowsThePagesMessage() throws Exception {
        Activity main = ShellSteps.mainScreen("day-video-sign");
        AppRun.waitFor("the invite page", 20_000, () -> AppRun.topPage(main) instanceof InviteFragment ? true : null);
        ((SupportFragment) AppRun.topPage(main)).pop();
        AppRun.idle(500);
        Fragment home = ProductPagesTest.pageOnTop(main);
        ProductPagesTest.waitForText(home, "每日视频签到");

        Fragment page = ProductPagesTest.tap(main, home, "每日视频签到");
        assertEquals(DayClockInFragment.class, page.getClass());
        ProductPagesTest.waitForText(page, "已签到0天，看视频签到领金币");
        ProductPagesTest.waitForText(page, "签到记录\n暂无签到记录");
        ProductPagesTest.waitForText(page, "金币 0    现金 0.00元");
        String now = AppRun.waitFor("this hour's slot", 10_000, () -> ProductPagesTest.texts(page).stream()
                .filter(t -> t.endsWith(":00\n整点领")).findFirst().orElse(null));

        ProductPagesTest.tap(main, page, now);
        DayClockInRewardDialog dialog = ShellSteps.dialog(DayClockInRewardDialog.class);
        assertTrue(ShellSteps.texts(dialog).contains("整点领金币"));
        dialog.findViewById(R.id.rl_sign_in).performClick();
        AppRun.waitFor("the no-ad tip", 10_000, () -> "暂无可用广告，请稍候再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(0, server.count("/ad/api/wz/adDaySign/fake"));
        ((SupportFragment) page).pop();
        AppRun.idle(500);

        // a failed check: the page's error view; its tap loads the page again
        server.failNext(CHECK, 1);
        Fragment failed = ProductPagesTest.tap(main, home, "每日视频签到");
        ProductPagesTest.waitForText(failed, "加载失败，点击重试");
        ProductPagesTest.tap(main, failed, "加载失败，点击重试");
        AppRun.waitFor("the slots again", 10_000, () -> ProductPagesTest.texts(failed).stream()
                .anyMatch(t -> t.endsWith(":00\n整点领")) ? true : null);
        ((SupportFragment) failed).pop();
        AppRun.idle(500);

        // every hour of today signed: 明日再来, no slots
        server.setData(CHECK, "{\"enable\":0,\"signDays\":1}");
        Fragment full = ProductPagesTest.tap(main, home, "每日视频签到");
        ProductPagesTest.waitForText(full, "今日时段已签满，明日再来");
        assertFalse(ProductPagesTest.texts(full).stream().anyMatch(t -> t.endsWith(":00\n整点领")));
    }
}
