package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.moneytree.ui.AliPayAuthDialog;
import com.hz.wzsdk.wzactivities.moneytree.ui.MoneyTreeFragment;
import com.hz.wzsdk.wzactivities.moneytree.ui.MoneyTreeUserHistoryDialog;
import com.hz.wzsdk.wzactivities.moneytree.ui.MoneyTreeWithdrawalDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page's 发财树 entry opens the money tree with what the backend replacement keeps for the
 * device: a failed load shows the page's retry step; other users' rewards, the tree's 0.3 yuan and
 * the user's records; fertilising finds no ad and pays nothing; the withdrawal, with no Alipay
 * authorisation, goes into the balance, which the page and the records then show.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTreeTest extends BackendTestBase {

    static final String REWARD_LIST = "/app/api/wz/facai/rewardList";

    @Test
    public void moneyTreeShowsItsRewardsRecordsAndWithdrawsIntoTheBalance() throws Exception {
        Activity main = ShellSteps.mainScreen("money-tree");
        AppRun.waitFor("the invite page", 20_000, () -> AppRun.topPage(main) instanceof InviteFragment ? true : null);
        ((SupportFragment) AppRun.topPage(main)).pop();
        AppRun.idle(500);
        Fragment home = ProductPagesTest.pageOnTop(main);
        ProductPagesTest.waitForText(home, "发财树");

        // the first load fails: the page's retry step; a tap loads it
        server.failNext(REWARD_LIST, 1);
        Fragment tree = ProductPagesTest.tap(main, home, "发财树");
        assertEquals(MoneyTreeFragment.class, tree.getClass());
        ProductPagesTest.waitForText(tree, "加载失败，点击重试");
        ProductPagesTest.tap(main, tree, "加载失败，点击重试");
        ProductPagesTest.waitForText(tree, "快乐的小鱼(300112)：施肥获得奖励 0.10元");
        ProductPagesTest.waitForText(tree, "可提现：0.3元");
        ProductPagesTest.waitForText(tree, "现金：0.00元");
        assertFalse(ProductPagesTest.texts(tree).contains("加载失败，点击重试"));

        // 施肥: the video finds no ad, nothing is reported
        ProductPagesTest.tap(main, tree, "施肥");
        AppRun.waitFor("the no-ad tip", 10_000, () -> "暂无可用广告，请稍候再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(0, server.count("/app/api/wz/facai/fake"));

        // 我的记录: the records the tree keeps
        ProductPagesTest.tap(main, tree, "我的记录");
        String records = ShellSteps.texts(ShellSteps.seeAndClose(MoneyTreeUserHistoryDialog.class, "施肥奖励"));
        assertTrue(records, records.contains("2026-12-17 20:15:02") && records.contains("+0.10元"));

        // 提现: not authorised at Alipay, the user puts it into the balance
        ProductPagesTest.tap(main, tree, "提现");
        ShellSteps.dialog(MoneyTreeWithdrawalDialog.class).findViewById(R.id.tv_withdraw).performClick();
        ShellSteps.dialog(AliPayAuthDialog.class).findViewById(R.id.tv_depositBalance).performClick();
        ShellSteps.seeAndClose(CommonWithdrawalSuccessDialog.class, "提现失败，现金已存入余额");
        ProductPagesTest.waitForText(tree, "现金：0.30元");
        ProductPagesTest.waitForText(tree, "可提现：0.0元");
        assertFalse(ProductPagesTest.texts(tree).contains("提现"));
        ProductPagesTest.tap(main, tree, "我的记录");
        ShellSteps.seeAndClose(MoneyTreeUserHistoryDialog.class, "提现存入余额");
        assertEquals(1, server.count("/app/api/wz/facai/withdrawToBalance"));
    }
}
