package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.PhoneLoginManager;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.ui.ui.fragments.earn.MoreSignFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaWithdrawalDialog;
import com.hz.wzsdk.wzactivities.million.ui.MillionJackPotFragment;
import com.hz.wzsdk.wzactivities.million.ui.MillionNoticeDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The home page's activity entries open their pages with what the backend replacement keeps for
 * the device: the daily sign-in signs today in once; the bargain king pays its early withdrawal,
 * which then shows in its records, and a failed check shows 明日再来 until it opens again; the million
 * jackpot's open report makes its open task claimable. Their videos find no ad and pay nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPagesTest extends BackendTestBase {

    static final String CUT_CHECK = "/app/api/cutDown/check";

    @Test
    public void activityEntriesOpenTheirPagesAndTheirActionsChangeWhatShowsNext() throws Exception {
        Activity main = ShellSteps.mainScreen("activity-pages");
        AppRun.waitFor("the invite page", 20_000, () -> AppRun.topPage(main) instanceof InviteFragment ? true : null);
        ((SupportFragment) AppRun.topPage(main)).pop();
        AppRun.idle(500);
        Fragment home = ProductPagesTest.pageOnTop(main);
        ProductPagesTest.waitForText(home, "百万奖池");

        // signed in by phone with WeChat bound, as the sign-in and the withdrawals ask
        BackendServer.Device device = ShellSteps.user(server);
        server.setData(BackendServer.USER_INFO, "{\"userId\":\"" + device.getUserId() + "\",\"devId\":\"" + device.getDeviceId()
                + "\",\"amount\":0,\"gold\":0,\"showAmount\":\"0.00\",\"showGold\":\"0\",\"wxBind\":1,\"mobile\":\"13800138000\"}");
        PhoneLoginManager.getInstance().setMobileBind(true);
        UserInfoManager.getInstance().fetchMineInfo();
        AppRun.waitFor("the bound account", 10_000, () -> UserInfoManager.getInstance().getMineInfo() != null
                && UserInfoManager.getInstance().getMineInfo().getWxBind() == 1 ? true : null);

        // 每日签到: the week's rewards around today, the condition and the other apps; today signs in once
        Fragment sign = ProductPagesTest.tap(main, home, "每日签到");
        assertEquals(MoreSignFragment.class, sign.getClass());
        ProductPagesTest.waitForText(sign, "第1天");
        ProductPagesTest.waitForText(sign, "签到即可领取金币 (0/1)");
        ProductPagesTest.waitForText(sign, "每日步步赚");
        ProductPagesTest.tap(main, sign, "第1天");
        AppRun.waitFor("the reward toast", 10_000, () -> "100金币元已存入余额，请查收!~".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        ProductPagesTest.waitForText(sign, "今日已签到");
        AppRun.idle(1000);
        ProductPagesTest.tap(main, sign, "第1天");
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("/app/api/wz/activity/sign/v2/get-reward"));
        ((SupportFragment) sign).pop();
        AppRun.idle(500);

        // 砍价王: the cut so far and the records; the cut's video finds no ad and pays nothing
        Fragment kanjia = ProductPagesTest.tap(main, home, "砍价王");
        assertEquals(KanJiaFragment.class, kanjia.getClass());
        View page = kanjia.getView();
        ProductPagesTest.waitForText(kanjia, "快乐的小鱼(300112)");
        ProductPagesTest.waitForText(kanjia, "晴天(300187)");
        MultipleTextView withdrawn = page.findViewById(R.id.mtv_fragment_kanjia_already_withdrawal);
        assertEquals("0.0", withdrawn.getContentText());
        AppRun.waitFor("the knife", 10_000, () -> page.findViewById(R.id.iv_fragment_kanjia_cutbtn).getVisibility() == View.VISIBLE ? true : null);
        page.findViewById(R.id.iv_fragment_kanjia_cutbtn).performClick();
        AppRun.waitFor("the no-ad tip", 10_000, () -> "暂无可用广告，请稍候再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(0, server.count("/app/api/cutDown/reward"));

        // the early withdrawal offered after its guide pays the 0.3 yuan cut; the records show it,
        // and the reload after it meets a failed check: 明日再来 instead of the knife
        View early = page.findViewById(R.id.lav_fragment_kanjia_before_withdrawal);
        ShellSteps.waitWithClock("the early withdrawal", 10_000, () -> early.getVisibility() == View.VISIBLE ? true : null);
        early.performClick();
        KanJiaWithdrawalDialog offer = ShellSteps.dialog(KanJiaWithdrawalDialog.class);
        offer.findViewById(R.id.tv_diaolog_kanjia_withdrawal_wx).performClick();
        server.failNext(CUT_CHECK, 1);
        ShellSteps.seeAndClose(CommonWithdrawalSuccessDialog.class, "提现成功");
        ProductPagesTest.waitForText(kanjia, "游客(" + device.getUserId() + ")");
        assertEquals("0.3", withdrawn.getContentText());
        ProductPagesTest.waitForText(kanjia, "明日再来");
        assertEquals(View.GONE, page.findViewById(R.id.iv_fragment_kanjia_cutbtn).getVisibility());
        ((SupportFragment) kanjia).pop();
        AppRun.idle(500);
        // opened again, the check lets the user cut again; the withdrawal stays in the records
        kanjia = ProductPagesTest.tap(main, home, "砍价王");
        View again = kanjia.getView();
        AppRun.waitFor("the knife again", 10_000, () -> again.findViewById(R.id.iv_fragment_kanjia_cutbtn).getVisibility() == View.VISIBLE ? true : null);
        ProductPagesTest.waitForText(kanjia, "游客(" + device.getUserId() + ")");
        ((SupportFragment) kanjia).pop();
        AppRun.idle(500);

        // 百万奖池: the pot's round, its tasks and records; opening the page reports it, so the
        // next visit offers the open task's gold, whose video finds no ad and pays nothing
        Fragment jackpot = ProductPagesTest.tap(main, home, "百万奖池");
        assertEquals(MillionJackPotFragment.class, jackpot.getClass());
        ProductPagesTest.waitForText(jackpot, "打开百万奖池");
        ProductPagesTest.waitForText(jackpot, "阿杰(300243)");
        ProductPagesTest.waitForText(jackpot, "瓜分奖池888金币");
        AppRun.waitFor("the round", 15_000, () -> ProductPagesTest.texts(jackpot).stream().anyMatch(t -> t.startsWith("剩余时间: ")) ? true : null);
        AppRun.waitFor("the open report", 10_000, () -> server.count("/ad/api/wz/jackpot/report") > 0 ? true : null);
        ((SupportFragment) jackpot).pop();
        AppRun.idle(500);
        Fragment next = ProductPagesTest.tap(main, home, "百万奖池");
        ProductPagesTest.waitForText(next, "领取");
        ProductPagesTest.tap(main, next, "领取");
        MillionNoticeDialog notice = ShellSteps.dialog(MillionNoticeDialog.class);
        assertTrue(ShellSteps.texts(notice).contains("任务奖励"));
        ShadowToast.reset();
        notice.findViewById(R.id.tv_million_notice_watch_btn).performClick();
        AppRun.waitFor("the no-ad tip", 10_000, () -> "暂无可用广告，请稍候再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(0, server.count("/ad/api/wz/jackpot/getReward"));
    }
}
